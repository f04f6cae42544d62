/*
 * Shows the detail screen for one training, reloaded by its UID from the fragment arguments, with
 * a header, cover, ribbon banner, information view, community view and a list of sequences. On
 * each resume the views are bound and UpdateManager is asked to prepare the training for download;
 * the sequence list is filled when an UpdateCompleted event arrives on EventBus, or from local
 * data when preparation fails for an accessible training. A settings child fragment sits behind
 * the main layout: toggling it slides the main layout down by the settings view's height and fades
 * in an overlay, and a tap on the overlay closes it. EventBus is registered from onStart to
 * onStop, and the comments-count observer from onResume to onPause.
 */
package com.cylelix.lom.catalog.lp

import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.cylelix.framework.utils.AlertsUtils
import com.cylelix.framework.utils.CollectionUtils
import com.cylelix.lom.AbstractFragment
import com.cylelix.lom.R
import com.cylelix.lom.data.AssetsManager
import com.cylelix.lom.data.dataUpdate.UpdateManager
import com.cylelix.lom.data.dataUpdate.UpdateManagerFailureReason
import com.cylelix.lom.data.model.factories.EntitiesFactory
import com.cylelix.lom.data.model.impl.Learner
import com.cylelix.lom.data.model.impl.Sequence
import com.cylelix.lom.data.model.impl.Training
import com.cylelix.lom.data.model.realm.RealmTraining
import com.cylelix.lom.data.realm.RealmManager
import com.cylelix.lom.data.types.GuestAccessType
import com.cylelix.lom.data.types.RecommendationAlgorithmType
import com.cylelix.lom.events.TrainingSettingsEvent
import com.cylelix.lom.events.TrainingUpdatedEvent
import com.cylelix.lom.events.UpdateEvent
import com.cylelix.lom.extensions.gone
import com.cylelix.lom.extensions.localized
import com.cylelix.lom.extensions.visible
import com.cylelix.lom.search.views.SearchLoadingView
import com.cylelix.lom.settings.training.TrainingDetailSettingsFragment
import com.cylelix.lom.trainingDetail.community.TrainingCommunityViewModel
import com.cylelix.lom.trainingDetail.views.LearningCommunitiesTrainingView
import com.cylelix.lom.trainingDetail.views.TrainingDetailInformationView
import com.cylelix.lom.utils.BackstackCode
import com.cylelix.lom.utils.DrawableUtils
import com.cylelix.lom.utils.LoginManager
import com.cylelix.lom.utils.NavigationUtils
import com.cylelix.lom.utils.Utils
import com.cylelix.lom.utils.analytics.EventsTrackingManager
import com.cylelix.lom.utils.configuration.StyleManager
import com.cylelix.lom.utils.fresco.FrescoUtils
import com.cylelix.lom.views.EmptiableRecyclerView
import com.cylelix.lom.views.HeaderImageView
import com.cylelix.lom.views.HeaderView
import io.realm.RealmChangeListener
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.TimeZone
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LPTrainingFragment: AbstractFragment() {
    companion object {
        const val ARG_TRAINING_ID = "arg_training_id"

        /**
         * Duration in milliseconds shared by the settings slide and the overlay fade.
         */
        private const val ANIMATION_DURATION: Long = 300

        private const val FADING_TRANSPARENT_ALPHA = 0f
        /**
         * The overlay becomes clickable only when its fade ends at exactly this alpha (see
         * showFadingView), so touches reach the content while it is transparent.
         */
        private const val FADING_OPAQUE_ALPHA = 0.7f

        /**
         * Only the training UID is stored, and onCreate resolves the entity again from it; any
         * options bundle is nested under the "arg_options" key.
         */
        @JvmOverloads
        fun newInstance(training: Training, options: Bundle? = null): LPTrainingFragment {
            return LPTrainingFragment().apply {
                arguments =
                    Bundle().apply {
                        putString(ARG_TRAINING_ID, training.uid)
                        options?.let {
                            putBundle("arg_options", it)
                        }
                    }
            }
        }
    }

    private var adapter = LPTrainingAdapter()

    /**
     * Limits the contact-publisher alert to one showing per fragment instance; a recreated
     * fragment starts at false again.
     */
    private var haveShownPublisherAlert = false
    /**
     * Flipped only by showSettings; toggleSettings and the overlay click handler read it to choose
     * between opening and closing.
     */
    private var isSettingShown: Boolean = false

    private lateinit var style: StyleManager
    private lateinit var training: Training
    private lateinit var trainingCommunityViewModel: TrainingCommunityViewModel

    /**
     * Does nothing once the Realm object is no longer valid; otherwise posts TrainingUpdatedEvent
     * whenever the training reports an available update.
     */
    private val trainingUpdateListener = RealmChangeListener<RealmTraining> {
        if (!training.isRealmObjectValid) return@RealmChangeListener

        if (training.isUpdateAvailable)
            EventBus.getDefault().post(TrainingUpdatedEvent(training))
    }

    override fun getLayoutResource() = R.layout.fragment_training_detail_lp

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The training is looked up under the "Training" entity type and cast; the lateinit
            // field must be set here, because the next statement already reads it.
            training = EntitiesFactory.entityForUID("Training", it.getString(ARG_TRAINING_ID)) as Training
        }

        // If the training is not accessible yet, we should not display the menu
        setHasOptionsMenu(training.isAccessible)

        // Tracking
        if (savedInstanceState == null)
            // Tracked only on first creation, not when the fragment is restored from saved state.
            EventsTrackingManager.trackEvent(
                "TrainingDisplayed",
                "Educational",
                CollectionUtils.orderedMapFromPairs("training", training.uid),
                false
            )

        // Shows an info alert only for trainings that came from a known recommendation algorithm
        // and are not yet accessible.
        showRecommendationBannerIfNeeded()
        if (savedInstanceState == null) {
            // Added only on first creation because the child fragment manager restores the
            // settings fragment itself after recreation; adding it again would stack a second copy
            // in settingsLayout.
            childFragmentManager
                .beginTransaction()
                .add(R.id.settingsLayout, TrainingDetailSettingsFragment.newInstance(training))
                .addToBackStack(null)
                .setReorderingAllowed(true)
                .commit()
        }
        // Scoped to this fragment, so the same view model instance survives configuration changes.
        trainingCommunityViewModel = ViewModelProvider(this)[TrainingCommunityViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureInformation()

        showContactPublisherAlertIfNeeded()

        // Sets the overlay to fully transparent instantly, and the end action makes it
        // non-clickable so the closed overlay does not block taps.
        requireView().findViewById<View>(R.id.fadingView).animate().alpha(FADING_TRANSPARENT_ALPHA).setDuration(0L)
            .withEndAction { requireView().findViewById<View>(R.id.fadingView)?.isClickable = false }.start()

        // Taps on the overlay matter only while settings are open; they close the panel and fade
        // the overlay together.
        requireView().findViewById<View>(R.id.fadingView).setOnClickListener {
            if (isSettingShown) {
                showSettings(false)
                showFadingView(false)
            }
        }

        // Setup features
        configureRecyclerView()

    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so the @Subscribe handlers run only while the fragment
        // is started.
        EventBus.getDefault().register(this)
        EventsTrackingManager.trackView("TrainingDetailDescription")
        // Each start records the access time inside a Realm write transaction, which Realm needs
        // for changing a managed object.
        RealmManager.getDefaultRealm().executeTransaction {
            training.lastAccessDate = Date()
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so download preparation and view binding are redone each time the
        // screen returns.
        configure()
        if (training.isCommentEnabled) {
            // Registered on each resume and removed in onPause.
            trainingCommunityViewModel.commentsNumber.observe(viewLifecycleOwner) { commentsNumber ->
                requireView().findViewById<LearningCommunitiesTrainingView>(R.id.learningCommunitiesTrainingView).updateCommentsNumberAndEnableButton(
                    commentsNumber,
                    trainingCommunityViewModel.getCommunityIdentifier()
                )
            }
            // With a known guid the summary is fetched directly; otherwise the view model is asked
            // to resolve the guid from the UID first.
            if (training.guid != null) {
                trainingCommunityViewModel.getActivitySummary(training.guid)
            } else {
                trainingCommunityViewModel.getTrainingGuid(training.uid)
            }
        }
    }

    override fun onPause() {
        // Removed before super so the observer added in onResume is not registered a second time
        // on the next resume.
        trainingCommunityViewModel.commentsNumber.removeObservers(viewLifecycleOwner)
        super.onPause()
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is inflated only for accessible trainings, and its icons use the shared
        // StyleManager navbar colour rather than the training's style.
        if (training.isAccessible) {
            inflater.inflate(R.menu.fragment_menu_training_detail, menu)
            DrawableUtils.tintAllMenuIcons(
                menu,
                StyleManager.sharedInstance().colorForKey("navbar.icon.default")
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The settings item posts an event instead of toggling directly; onEvent receives it on
        // the main thread and calls toggleSettings.
        if (item.itemId == R.id.action_settings)
            EventBus.getDefault().post(TrainingSettingsEvent())

        return super.onOptionsItemSelected(item)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Handling padding changes for banner
        requireView().findViewById<HeaderImageView>(R.id.trainingDetailCover).updatePadding()
    }

    override fun backStackCode(): String? {
        return BackstackCode.TRAINING_DETAIL
    }

    private fun showRecommendationBannerIfNeeded() {
        // Example: a training with a known algorithm type that is not accessible shows the
        // localized alert for that type; an accessible one shows nothing.
        if (training.recommendationAlgorithmType != RecommendationAlgorithmType.UNKNOWN) {
            if (!training.isAccessible) {
                AlertsUtils.alertInfo(localized(training.recommendationAlgorithmType.localizableKey))
            }
        }
    }

    private fun toggleSettings() {
        showSettings(!isSettingShown)
        // Order matters: showSettings flips isSettingShown first, so the fade reads the new state.
        // From closed, the state becomes true and the overlay fades to 0.7.
        showFadingView(isSettingShown)
    }

    private fun showSettings(show: Boolean) {
        this.isSettingShown = show
        val fragment =
            childFragmentManager.findFragmentById(R.id.settingsLayout)
        // The slide distance is the settings view's measured height, which uncovers exactly the
        // panel beneath; closing returns the translation to 0.
        val height = fragment?.view?.measuredHeight
        requireView().findViewById<FrameLayout>(R.id.mainLayout).animate().translationY((if (show) height else 0)!!.toFloat())
            .setDuration(ANIMATION_DURATION)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withLayer()
            .start()
        if (show) {
            EventsTrackingManager.trackView("TrainingDetailSettings")
        }
    }

    private fun showFadingView(show: Boolean) {
        // The end action enables clicks only when the fade finished at the opaque value, so a
        // fade-out leaves the overlay unclickable.
        requireView().findViewById<View>(R.id.fadingView).animate()
            .alpha(if (show) FADING_OPAQUE_ALPHA else FADING_TRANSPARENT_ALPHA).setDuration(ANIMATION_DURATION)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withLayer()
            .withEndAction { requireView().findViewById<View>(R.id.fadingView)?.isClickable = requireView().findViewById<View>(R.id.fadingView)?.alpha == FADING_OPAQUE_ALPHA }.start()
    }

    private fun showContactPublisherAlertIfNeeded() {
        if (!haveShownPublisherAlert) {
            // All three conditions must hold: the training is accessible, it is a demo, and it has
            // a publisher.
            if (training.isAccessible && training.isDemo && training.publisher != null) {
                AlertsUtils.alertInfo(localized("TrainingDetailViewController.alert.contactPublisher.message"))
                haveShownPublisherAlert = true
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TrainingSettingsEvent) {
        toggleSettings()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UpdateEvent) {
        // Only UpdateCompleted is handled: the loader is hidden, the list is shown and its
        // sequences are reloaded from Realm.
        if (event.eventType === UpdateEvent.UpdateEventType.UpdateCompleted) {
            requireView().findViewById<SearchLoadingView>(R.id.trainingDetailLoading).gone()
            requireView().findViewById<EmptiableRecyclerView>(R.id.trainingDetailRecyclerView).visible()
            updateDataForTraining()
        }
    }

    /*
     * Model configuration
     */
    private fun configureInformation() {
        // accessDateEnd is in seconds, and 0 means there is no end date, so the header gets null.
        // It is converted to Long before multiplying: 1,700,000,000 × 1000 would overflow Int. The
        // date is formatted in UTC.
        val endDateFormatString = training.accessDateEnd.let {
            if (it == 0) null
            else {
                val simpleDateFormat = SimpleDateFormat(localized("globals.dateFormatLong"))
                simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
                localized("training.access.date.end", hashMapOf("DATE" to simpleDateFormat.format(Date(it.toLong() * 1000))))
            }
        }
        // An empty subtitle is passed when the training has no root category.
        requireView().findViewById<HeaderView>(R.id.trainingDetailHeader).bind(training.title, if (training.rootCategory == null) "" else training.rootCategory.title, true, endDateFormatString)
        FrescoUtils.setCropTop(requireView().findViewById<HeaderImageView>(R.id.trainingDetailCover).cover)
        requireView().findViewById<HeaderImageView>(R.id.trainingDetailCover).setCover(AssetsManager.forTraining(training), training.coverImageDownloadUrl)

        val bannerTextView = requireView().findViewById<TextView>(R.id.trainingDetailBanner)
        Utils.showBannerOverlayIfNeeded(training, bannerTextView)
    }

    override fun configureStyle() {
        // The style is derived from the training, so the colours and ribbon formatting below can
        // differ between trainings.
        style = StyleManager.styleManagerForTraining(training)

        view?.setBackgroundColor(style.colorForKey("trainingDetail.background"))
        requireView().findViewById<AppBarLayout>(R.id.trainingDetailAppBarLayout).setBackgroundColor(style.colorForKey("trainingDetail.background"))

        requireView().findViewById<HeaderImageView>(R.id.trainingDetailCover).configure(R.dimen.fresco_training_banner_ratio, R.dimen.training_detail_cover_horizontal_padding)
        style.configureTextView(requireView().findViewById<TextView>(R.id.trainingDetailBanner), "catalog.training.ribbon.text")
        style.configureAlignment(requireView().findViewById<TextView>(R.id.trainingDetailBanner), style.alignmentForKey("catalog.training.ribbon.text"))
        requireView().findViewById<TextView>(R.id.trainingDetailBanner).setBackgroundColor(style.colorForKey("catalog.training.ribbon.background"))


        requireView().findViewById<TrainingDetailInformationView>(R.id.trainingDetailInformationView).configureStyle(style)
    }

    /*
     * Configurations
     */
    private fun configure(){
        requireView().findViewById<TrainingDetailInformationView>(R.id.trainingDetailInformationView).bind(training)
        requireView().findViewById<LearningCommunitiesTrainingView>(R.id.learningCommunitiesTrainingView).bind(training)
        configureContent()
        // Re-evaluated on each configure so the options menu follows the current isAccessible
        // value.
        setHasOptionsMenu(training.isAccessible)
    }

    private fun configureContent() {
        requireView().findViewById<TrainingDetailInformationView>(R.id.trainingDetailInformationView).showButtonAndCollapse()
        simulateDownloadClick()
    }

    private fun simulateDownloadClick() {
        // A guest viewing a training whose guest access is VISIBLE gets a login prompt instead of
        // a download. The login screen receives the action name "showContent" and the training
        // UID.
        if (Learner.currentLearner().learnerLoggedAsGuest() &&
                training.guestAccess == GuestAccessType.VISIBLE.intValue) {
            LoginManager.showLoginRequiredPopup {
                NavigationUtils.showLogin(requireContext(), bundleOf("name" to "showContent", "training" to training.uid))
            }
        } else {
            // The loader replaces the list until either the UpdateCompleted event or the failure
            // callback swaps them back.
            requireView().findViewById<SearchLoadingView>(R.id.trainingDetailLoading).visible()
            requireView().findViewById<EmptiableRecyclerView>(R.id.trainingDetailRecyclerView).gone()

            // On success the download process starts with flag true; its completion reaches
            // onEventMainThread as an UpdateEvent.
            UpdateManager.sharedInstance().prepareTrainingUpdateInformationForDownload(
                training,
                object : UpdateManager.SuccessAction {
                    override fun execute() {
                        UpdateManager.sharedInstance().startDownloadProcessForTraining(training, true)
                    }
                }, object : UpdateManager.FailureAction {
                    override fun execute(reason: UpdateManagerFailureReason) {
                        // The callback can arrive after the view is destroyed; returning early
                        // keeps requireView from throwing.
                        if (view == null) return
                        requireView().findViewById<SearchLoadingView>(R.id.trainingDetailLoading).gone()
                        requireView().findViewById<EmptiableRecyclerView>(R.id.trainingDetailRecyclerView).visible()

                        // On failure, existing content is shown only for accessible trainings;
                        // otherwise the list stays empty.
                        if (training.isAccessible)
                            updateDataForTraining()
                    }
                })
        }
    }

    private fun updateDataForTraining() {
        val list = ArrayList<Sequence>()
        val coachings = training.coachingStandard(RealmManager.getDefaultRealm())
        // Sorts by ascending position, for example positions 3, 1, 2 become 1, 2, 3, and the
        // visible sequences of each coaching are then appended in that order.
        coachings.sortWith { coaching, coaching2 -> coaching.position - coaching2.position }
        for (coaching in coachings) {
            list.addAll(coaching.visibleSequences(RealmManager.getDefaultRealm()))
        }

        adapter.setData(list)
        // The community view is rebound after the data reload so it reflects the refreshed
        // training.
        requireView().findViewById<LearningCommunitiesTrainingView>(R.id.learningCommunitiesTrainingView).bind(training)
    }

    private fun configureRecyclerView() {
        // A vertical, non-reversed list uses the fragment's single adapter instance, which is
        // filled later through setData.
        requireView().findViewById<EmptiableRecyclerView>(R.id.trainingDetailRecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<EmptiableRecyclerView>(R.id.trainingDetailRecyclerView).adapter = adapter

        requireView().findViewById<EmptiableRecyclerView>(R.id.trainingDetailRecyclerView).visible()
    }
}
