#!/bin/bash
# Run by Maven (validate): puts the Android libraries' classes into target/classes, then makes R and
# the resource package that Robolectric reads with Debian's aapt. $1: the local Maven repository.
set -e
cd "$(dirname "$0")/.."
T=$PWD/target R=$1 P=$PWD/target/libs/pom.xml
mkdir -p $T/libs $T/gen $T/classes/com/android/tools
mvnx() { mvn -B -q -f $P -Dmaven.repo.local=$R org.apache.maven.plugins:maven-dependency-plugin:3.8.1:$*; }
pom() {
  { echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><packaging>pom</packaging><dependencies>'
    for d in $1; do IFS=: read g a v <<<"$d"; t=jar
      grep -qs '<packaging>aar' $R/${g//.//}/$a/$v/$a-$v.pom && t=aar
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$t</type>$2</dependency>"
    done
    echo '</dependencies></project>'; } > $P
}
if [ ! -d $T/deps ]; then
  L="androidx.appcompat:appcompat:1.3.1 androidx.recyclerview:recyclerview:1.2.1 androidx.fragment:fragment:1.4.1
    androidx.lifecycle:lifecycle-viewmodel:2.3.1 androidx.lifecycle:lifecycle-livedata:2.3.1 androidx.core:core-ktx:1.6.0
    com.google.android.material:material:1.4.0 com.airbnb.android:lottie:5.2.0 com.facebook.fresco:fresco:2.6.0
    org.greenrobot:eventbus:3.2.0 androidx.test:monitor:1.8.0"
  # Keeps the highest version of each library, as Gradle does, until the set no longer changes.
  while pom "$L"; mvnx tree -Dverbose -DoutputFile=$T/libs/tree.txt
    N=$(grep -oE '[[:alnum:]_.-]+:[[:alnum:]_.-]+:[a-z]+:[0-9][^: )]*' $T/libs/tree.txt | grep -v '^x:x:' |
      awk -F: '{print $1":"$2":"$4}' | sort -t: -k1,2 -k3,3V | awk -F: '{m[$1":"$2]=$0} END {for (k in m) print m[k]}' | sort)
    [ "$N" != "$L" ]; do L=$N; done
  pom "$L" '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
  mvnx copy-dependencies -DoutputDirectory=$T/deps
  for f in $T/deps/*; do d=$T/libs/$(basename $f .aar)
    case $f in *.aar) unzip -qo $f -d $d; f=$d/classes.jar;; */kotlin-*) continue;; esac
    unzip -qo $f -d $T/classes -x '*module-info.class'; done
  # Spellings of the libraries' resources that aapt v1 rejects.
  find $T/libs -path '*/res/*.xml' | xargs sed -i -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's|"@id/|"@+id/|g'
fi
S= X=
for d in $T/libs/*/; do [ -d $d/res ] && S="$S -S $d/res"
  [ -s $d/R.txt ] && X="$X:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/gen --extra-packages ${X#:} -F $T/app.ap_
javac -nowarn -d $T/classes $(find $T/gen -name '*.java')
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s/src/main/AndroidManifest.xml\nandroid_merged_assets=%s/src/main/assets\nandroid_custom_package=com.cylelix.lom\n' \
  $T/app.ap_ $PWD $PWD > $T/classes/com/android/tools/test_config.properties
