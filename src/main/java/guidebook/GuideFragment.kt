/*
 * Shows a full-screen guide dialog with four guide categories, a guide image loaded through
 * Picasso, and a list of guide items under it. Each category keeps its own cached item list and
 * its own adapter, so a category's selection and data survive while another category is shown.
 * onCreate reads the carriers and the starting category from the arguments, and onViewCreated
 * builds the list, wires the listeners, and loads the current category. A pick in the menu dialog
 * goes through typeChangeListener to applyGuide, which swaps the adapter and reloads the image and
 * list. loadCurrentGuide then serves the cached list or starts a GuideDataLoader request, whose
 * result is written back to that category's cache and adapter.
 */
package guidebook

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.api2.GuidebookParser
import app.api2.ServerResult
import app.benefit.MobileCarrier
import app.ui.binding.GuidebookDialogBinding
import app.dialog.BaseDialogFragment
import app.dialog.ImageDialogFragment
import app.dialog.PrintFragment
import app.guidebook.GuideItem
import app.guidebook.GuidebookBugaServiceData
import app.guidebook.print.GuidebookAdapter
import app.imageload.setVisibleOrGone as setHiddenIf
import app.imageload.setGoneIf as setVisibleIf
import app.plan2.Offer
import app.push.ContentSelectLogger
import app.util.StringUtils
import app.util.ToastHelper
import app.util.UrlBuilder

import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import app.core.monkeysphone.R

/**
 * 가이드북 다이얼로그.
 *
 * 1. 데이터 전송 가이드
 * 2. 부가서비스 가입 가이드
 * 3. 기타 가이드
 * 4. 앱 이용 가이드
 *
 * * 카테고리가 전환되면 해당 카테고리의 가이드 리스트 adapter 로 변경해 준다.
 * !!  한번 불러온 가이드 리스트는 저장해 두고, 카테고리가 변경될 때마다 새롭게 리스트를 요청하지 않는다.
 */
class GuideFragment: BaseDialogFragment() {

    /**
     * Backing field for the view binding. It is set in onCreateView and cleared in onDestroyView.
     */
    private var _binding: GuidebookDialogBinding? = null
    /**
     * Throws when read outside the onCreateView to onDestroyView window, so every method that
     * touches views must run while the view exists.
     */
    private val binding: GuidebookDialogBinding get() = _binding!!

    /**
     * Carrier values read from the arguments in onCreate. They are only handed on unchanged to the
     * print dialog in onPrintClick.
     */
    private var telecom: MobileCarrier? = null
    private var subTelecom: MobileCarrier? = null
    /**
     * The category now on screen. The title, the image path, the adapter choice and the server
     * mode all branch on it. It stays TRANSMISSION until onCreate parses the arguments.
     */
    private var guideType = GuidebookCategory.TRANSMISSION

    // guidebook 카테고리별 가이드 리스트
    private var transmissionItems: List<GuideItem> = emptyList()
    /**
     * An empty list means the category has not been loaded yet. A server reply with no items is
     * therefore requested again on the next visit to that category.
     */
    private var bugaServiceItems: List<GuideItem> = emptyList()
    private var etcItems: List<GuideItem> = emptyList()
    private var appUsageItems: List<GuideItem> = emptyList()

    // guidebook 카테고리별 어댑터.
    private val transmissionAdapter by lazy { buildAdapter() }
    /**
     * Each lazy delegate builds its own adapter on first access, so the four categories never
     * share selection state.
     */
    private val bugaServiceAdapter by lazy { buildAdapter() }
    private val etcAdapter by lazy { buildAdapter() }
    private val appUsageAdapter by lazy{ buildAdapter() }

    /**
     * Set when onMenuClick opens the menu dialog and cleared by typeChangeListener, so the menu
     * cannot be opened twice.
     */
    private var menuOpen = false    // 메뉴버튼 상태
    /**
     * Handed to the menu dialog and called with the chosen category. A null type falls to the else
     * branch but still flips the icon back and clears menuOpen, so closing the menu without a
     * choice also resets it.
     */
    private val typeChangeListener: (GuidebookCategory?) -> Unit = { type ->
        when (type) {
            // 업다운 메뉴에서 [전송] 메뉴를 선택한 경우.
            GuidebookCategory.TRANSMISSION -> {
                applyGuide(GuidebookCategory.TRANSMISSION.label, GuidebookCategory.TRANSMISSION, transmissionAdapter)
                refreshPrintButton(transmissionAdapter)
            }
            // 업다운 메뉴에서 [부가서비스] 메뉴를 선택한 경우.
            GuidebookCategory.BUGASERVICE -> {
                applyGuide(GuidebookCategory.BUGASERVICE.label, GuidebookCategory.BUGASERVICE, bugaServiceAdapter)
                refreshPrintButton(bugaServiceAdapter)
            }
            // 업다운 메뉴에서 [기타] 메뉴를 선택한 경우.
            GuidebookCategory.ETC -> {
                applyGuide(GuidebookCategory.ETC.label, GuidebookCategory.ETC, etcAdapter)
                refreshPrintButton(etcAdapter)
            }
            // 업다운 메뉴에서 [앱 이용] 메뉴를 선택한 경우.
            GuidebookCategory.APPUSAGE -> {
                applyGuide(GuidebookCategory.APPUSAGE.label, GuidebookCategory.APPUSAGE, appUsageAdapter)
                // APPUSAGE passes null, which takes the branch of refreshPrintButton that always
                // calls setVisibleIf.
                refreshPrintButton(null)
            }
            else -> {}
        }
        animateIconResource(R.drawable.avd_up_to_down)
        menuOpen = false
    }

    /**
     * 리스트에서 이미지 클릭한 경우.
     */
    private val imageClickListener: (String) -> Unit = { imgUrl ->
        showImage(imgUrl)
    }

    /**
     * 리스트에서 아이템을 클릭한 경우.
     */
    private val itemClickListener: (Int, GuideItem) -> Unit = { code, data ->
        when (code) {
            // Only codes 100 to 103 are logged. Any other code is ignored. The logged text joins a
            // fixed label with the item's title, and for code 100 also with its category.
            100 -> ContentSelectLogger.logSelectContent(
                requireActivity().applicationContext,
                "데이터전송가이드 클릭 : [${data.category}] ${data.title}"
            )
            101 -> ContentSelectLogger.logSelectContent(
                requireActivity().applicationContext,
                "부가서비스 가입 가이드 클릭 : ${data.title}"
            )
            102 -> ContentSelectLogger.logSelectContent(
                requireActivity().applicationContext,
                "기타 가이드 클릭 : ${data.title}"
            )
            103 -> ContentSelectLogger.logSelectContent(
                requireActivity().applicationContext,
                "앱 이용 가이드 클릭 : ${data.title}"
            )
        }
    }

    /**
     * 현재 가이드 리스트를 변경한다.
     */
    private fun applyGuide(title: String, type: GuidebookCategory, adapter: GuidebookAdapter) {
        // Reads the binding getter once for the whole method.
        val binding = binding

        // 업다운 메뉴에 유지된 제목 변경.
        binding.transmissionTitle.text = title

        // 가이드 변경.
        val prev = guideType
        // guideType must be assigned before guidePath, loadCurrentGuide and the GuideDataLoader
        // constructor read it, or they would use the old category. Picking the category already
        // shown only updates the title and keeps the list and its selection.
        guideType = type
        if (prev != type) {
            // 가이드 리스트 변경.
            binding.transmissionList.adapter = adapter

            // 리스트항목의 선택상태를 초기화.
            adapter.resetSelection()

            // 가이드 이미지 로딩.
            loadImageInto(UrlBuilder.domainUrl(context) + guidePath + "?" + System.currentTimeMillis())

            // 가이드 리스트 로딩.
            loadCurrentGuide()
        }
    }

    /**
     * 어댑터를 만들고 리턴한다.
     */
    private fun buildAdapter(): GuidebookAdapter {
        // Both listeners belong to the fragment, so every adapter reports clicks to the same
        // handlers.
        val adapter = GuidebookAdapter(itemClickListener, imageClickListener)
        adapter.isSelectable = true
        return adapter
    }

    /**
     * 가이드 리스트를 서버에서 가져온다.
     */
    private fun fetchGuideItems(param: GuidebookParser.GuidebookMode) {
        // The loader captures guideType at construction, so the caller must have set it to the
        // wanted category first.
        val loader = GuideDataLoader(param, requireContext())
        loader.request(true, true)
    }

    /**
     * 가이드 리스트 요청 파서
     */
    private inner class GuideDataLoader(param: GuidebookParser.GuidebookMode, ctx: Context) : GuidebookParser(ctx, param) {

        /**
         * Captured when the request starts. A reply that arrives after the user has switched
         * categories is still stored under the category that was requested.
         */
        private val requestedType = guideType

        /**
         * The unchecked cast relies on result.items holding GuideItem elements for every
         * GuidebookMode.
         */
        @Suppress("UNCHECKED_CAST")
        override fun onResult(resultCode: Int, result: ServerResult?) {
            // 결과가 유효할 경우.
            if (result != null && result.status == "Y") {
                // The list is stored under the category that was current when the request was
                // made. The cache and the adapter both follow that category.
                val list = result.items as List<GuideItem>
                // Updating the cache lets the next loadCurrentGuide for this category skip the
                // server.
                when (requestedType) {
                    GuidebookCategory.TRANSMISSION -> transmissionItems = list
                    GuidebookCategory.BUGASERVICE -> bugaServiceItems = list
                    GuidebookCategory.ETC -> etcItems = list
                    GuidebookCategory.APPUSAGE -> appUsageItems = list
                }

                // 가이드 리스트 데이터 적용.
                when (requestedType) {
                    // The list is pushed to the category's own adapter even if that adapter is not
                    // attached to the RecyclerView at the moment.
                    GuidebookCategory.TRANSMISSION -> transmissionAdapter.setGuideList(requestedType, list)
                    GuidebookCategory.BUGASERVICE -> bugaServiceAdapter.setGuideList(requestedType, list)
                    GuidebookCategory.ETC -> etcAdapter.setGuideList(requestedType, list)
                    GuidebookCategory.APPUSAGE -> appUsageAdapter.setGuideList(requestedType, list)
                }
            }
            // 등록된 가이드 사진이 없을 경우.
            else {
                // A null result or any status other than "Y" closes the whole dialog, not just the
                // list.
                ToastHelper.showCentered(requireActivity().applicationContext, "등록된 이미지가 없습니다.")
                this@GuideFragment.dismiss()
            }
        }
    }

    /**
     * Path relative to the domain URL for each category. loadPicassoInto checks for the
     * TRANSMISSION path text to decide on memory caching.
     */
    private val guidePath: String get() = when (guideType) {
        GuidebookCategory.TRANSMISSION -> "/UPLOAD/TRANSMISSION_GUIDE/mainGuide.jpg"
        GuidebookCategory.BUGASERVICE -> "/UPLOAD/TRANSMISSION_GUIDE/bugaGuide.jpg"
        GuidebookCategory.ETC -> "/UPLOAD/TRANSMISSION_GUIDE/etcGuide.jpg"
        GuidebookCategory.APPUSAGE -> "/UPLOAD/TRANSMISSION_GUIDE/appGuide.jpg"
    }

    /**
     * Called once from onViewCreated, after setupList has attached the adapter.
     */
    private fun bindClickListeners() {
        val binding = binding

        binding.closeButton.setOnClickListener { onCloseClick(it) }

        // down menu 클릭한 경우.
        binding.titleContainer.setOnClickListener { onMenuClick(it) }

        // The listener always returns true, so the image view consumes every touch event it
        // receives.
        binding.content.setOnTouchListener { v, event ->
            onImageTouch(v, event)
        }

        // 출력하기 버튼 클릭한 경우.
        binding.printButton.setOnClickListener { onPrintClick(it) }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * 메뉴 선택버튼 클릭한 경우.
     */
    private fun onMenuClick(view: View) {
        // Ignored while menuOpen is true. Only typeChangeListener sets it back to false.
        if (menuOpen.not()) {

            animateIconResource(R.drawable.avd_down_to_up)
            GuidebookDialog().showGuidebookDialog(true, requireContext(), childFragmentManager, null, null, typeChangeListener)
            menuOpen = true
        }
    }

    /**
     * 이미지 터치한 경우.
     */
    private fun onImageTouch(v: View, event: MotionEvent): Boolean {

        // 이미지 누른 경우.
        if (event.action == MotionEvent.ACTION_UP) {

            // 선택한 항목 가져오기.
            val selection: GuideItem? = when (guideType) {
                // Reads the selection of the adapter for the category now shown. Other categories'
                // selections are kept but not used here.
                GuidebookCategory.TRANSMISSION -> transmissionAdapter.selectedItem
                GuidebookCategory.BUGASERVICE -> bugaServiceAdapter.selectedItem
                GuidebookCategory.ETC -> etcAdapter.selectedItem
                GuidebookCategory.APPUSAGE -> appUsageAdapter.selectedItem
            }

            // 이미지 주소가 있는 경우 전체화면 다이얼로그 열기.
            if (selection != null && !StringUtils.isBlank(selection.image)) {

                // The zoom dialog's title has the form "[category] title", and it opens only when
                // the selected item has a non-blank image.
                ImageDialogFragment.PhotoZoomBuilder("[${selection.category}] ${selection.title}", selection.image)
                    .build().show(childFragmentManager, ImageDialogFragment::class.simpleName)
            }
        }
        // Returning true for every action, not only ACTION_UP, keeps the following events of the
        // gesture coming to this listener.
        return true
    }

    /**
     * 출력하기 버튼으로 클릭한 경우.
     */
    private fun onPrintClick(view: View) {
        // 선택한 항목 가져오기.
        val selection: GuideItem? = when (guideType) {
            GuidebookCategory.TRANSMISSION -> transmissionAdapter.selectedItem
            GuidebookCategory.BUGASERVICE -> bugaServiceAdapter.selectedItem
            GuidebookCategory.ETC -> etcAdapter.selectedItem
            GuidebookCategory.APPUSAGE -> appUsageAdapter.selectedItem
        }
        // With nothing selected in the current category, only a toast is shown.
        if (selection != null) {
            val builder = PrintFragment.Factory(true)
            val guidebookName = GuidebookUtils.guidebookTypeName(guideType)
            builder.setTelecom(telecom)
            builder.setSubTelecom(subTelecom)
            val dialog = builder.build()
            // Wraps the guide item as an Offer with a fixed rank of 1. Items of the buga-service
            // type use their telecom as caption, and all others use their category.
            val item = Offer(selection.index, selection.title, selection.image, true).apply {
                rank = 1
                caption = when (selection) {
                    is GuidebookBugaServiceData -> selection.telecom
                    else -> selection.category
                }
            }
            val printFragment = dialog as PrintFragment
            printFragment.addGuidebookItem(item)
            printFragment.setGuidebookName(guidebookName)
            dialog.show(childFragmentManager, PrintFragment::class.simpleName)
        } else {
            // The value 17 is passed as the duration argument of showForDuration.
            ToastHelper.showForDuration(
                requireActivity().applicationContext, "출력할 수 없는 이미지입니다.", 17
            )
        }
    }

    /**
     * Runs once from onViewCreated and sets up the list for the starting category only. Later
     * category changes go through applyGuide.
     */
    private fun setupList(): RecyclerView {
        val binding = binding
        val rv = binding.transmissionList

        binding.transmissionTitle.text = when (guideType) {
            GuidebookCategory.TRANSMISSION -> GuidebookCategory.TRANSMISSION.label
            GuidebookCategory.BUGASERVICE -> GuidebookCategory.BUGASERVICE.label
            GuidebookCategory.ETC -> GuidebookCategory.ETC.label
            GuidebookCategory.APPUSAGE -> GuidebookCategory.APPUSAGE.label
        }
        // Initial print-button state, before any item is selected.
        binding.printButton.setVisibleIf()

        // 이미지 줌 기능 비활성.
        binding.content.isZoomable = false

        // 이미지 로딩.
        loadImageInto(UrlBuilder.domainUrl(context) + guidePath + "?" + System.currentTimeMillis())

        // 가이드 리스트 설정.
        rv.adapter = when (guideType) {
            GuidebookCategory.TRANSMISSION -> transmissionAdapter
            GuidebookCategory.BUGASERVICE -> bugaServiceAdapter
            GuidebookCategory.ETC -> etcAdapter
            GuidebookCategory.APPUSAGE -> appUsageAdapter
        }
        rv.overScrollMode = View.OVER_SCROLL_NEVER
        rv.layoutManager = LinearLayoutManager(requireContext())
        rv.setHasFixedSize(true)
        // With no item animator, list updates and selection changes apply without animation.
        rv.itemAnimator = null
        return rv
    }

    /**
     * 현재 가이드 리스트를 불러온다.
     * 카테고리가 변경될때마다 해당 카테고리를 서버에서 다운받는것이 아니라
     * 한번 받아두었던 리스트를 저장해두고 사용한다.
     */
    private fun loadCurrentGuide() {

        // Maps the category to the server request mode. The same mode decides which cache is
        // checked.
        val param = GuidebookUtils.guidebookType(guideType)

        when (param) {
            GuidebookParser.GuidebookMode.GUIDEBOOK_DATA_TRANSMISSION -> {
                // The cached list is pushed to the adapter again on each call, with no request
                // made.
                if (transmissionItems.isNotEmpty()) {
                    transmissionAdapter.setGuideList(guideType, transmissionItems)
                    return
                }
            }
            GuidebookParser.GuidebookMode.GUIDEBOOK_BUGA_SERVICE -> {
                if (bugaServiceItems.isNotEmpty()) {
                    bugaServiceAdapter.setGuideList(guideType, bugaServiceItems)
                    return
                }
            }
            GuidebookParser.GuidebookMode.GUIDEBOOK_ETC -> {
                if (etcItems.isNotEmpty()) {
                    etcAdapter.setGuideList(guideType, etcItems)
                    return
                }
            }
            GuidebookParser.GuidebookMode.GUIDEBOOK_APP_USAGE -> {
                if (appUsageItems.isNotEmpty()) {
                    appUsageAdapter.setGuideList(guideType, appUsageItems)
                    return
                }
            }
            else -> {}
        }
        // Reached when the matching cache is empty or the mode matched none of the branches.
        fetchGuideItems(param)
    }

    /// MARK: -
    /// MARK: Facility

    private fun animateIconResource(iconRes: Int) {
        val binding = binding

        // 메뉴 전환 아이콘 변경
        binding.changeToggle.setImageDrawable(ResourcesCompat.getDrawable(resources, iconRes, null))
        // The cast needs iconRes to be an animated vector drawable resource, or it throws.
        val menuAnim = binding.changeToggle.drawable as AnimatedVectorDrawable
        menuAnim.start()
    }

    /**
     * 이미지 다운로드 후 이미지뷰에 적용한다.
     */
    private fun loadImageInto(imgUrl: String?, scaleWidth: Int = -1, targetHeight: Int = -1): Boolean {
        val binding = binding

        // Clears the old bitmap, scrolls to the top and shows the loading text before the new
        // image arrives.
        binding.content.setImageBitmap(null)
        binding.scrollView.scrollTo(0, 0)
        binding.emptyText.text = "이미지를 불러오는 중입니다."
        binding.emptyText.setHiddenIf()

        // 이미지 로딩 타겟.
        if (binding.content.tag == null) {
            // Picasso keeps only a weak reference to a Target. Storing it in the view's tag holds
            // it strongly, and the same instance is reused for every later load.
            binding.content.tag = GuideImageTarget(binding)
        }

        // A null or empty imgUrl falls back to the current category's guide image, with a
        // timestamp query so each URL differs.
        val url = if (!imgUrl.isNullOrEmpty()) imgUrl else UrlBuilder.domainUrl(context) + guidePath + "?" + System.currentTimeMillis()
        return postImageLoad(url, scaleWidth, targetHeight)
    }

    /**
     * 이미지를 이미지뷰에 맞게 보인다.
     */
    private fun showImage(imgUrl: String) {
        // Called with an image URL from a list item. An empty URL loads nothing and shows the
        // error text.
        if (imgUrl.isNotEmpty()) {
            loadImageInto(imgUrl)
            when (guideType) {
                GuidebookCategory.APPUSAGE -> binding.printButton.setVisibleIf()
                else -> binding.printButton.setHiddenIf()
            }
        } else {
            binding.printButton.setVisibleIf()
            binding.emptyText.text = "이미지를 불러올 수 없습니다."
            binding.emptyText.setHiddenIf()
        }
    }

    /**
     * 이미지 파일을 다운로드하여 이미지뷰에 적용한다.
     */
    private fun postImageLoad(
        imgUrl: String,
        scaleWidth: Int,
        targetHeight: Int
    ): Boolean {
        // Uses the same binding for the deferred load, so the load targets the views that exist
        // now.
        val binding = binding

        // post defers the load until after layout, so content.width is measured when the request
        // is sized. The returned Boolean is the result of post.
        return binding.content.post { loadPicassoInto(scaleWidth, binding, targetHeight, imgUrl) }
    }

    private fun loadPicassoInto(scaleWidth: Int, binding: GuidebookDialogBinding, targetHeight: Int, imgUrl: String) {
        // With the defaults, the width comes from the view and the height is 0, which makes
        // Picasso keep the aspect ratio. For example, a view 1080 wide and a 540x2000 image give a
        // 1080x4000 bitmap.
        val width = if (scaleWidth == -1) binding.content.width else scaleWidth
        val height = if (targetHeight == -1) 0 else targetHeight
        val req = Picasso.get().load(imgUrl).resize(width, height)

        // The transmission guide image skips the memory cache for both reads and writes.
        if (imgUrl.contains("/UPLOAD/TRANSMISSION_GUIDE/mainGuide.jpg")) {
            req.memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
        }
        // The tag was set in loadImageInto before any load was posted, so the cast finds the
        // GuideImageTarget.
        req.into(binding.content.tag as Target)
    }

    private fun refreshPrintButton(guidebookAdapter: GuidebookAdapter?) {
        val binding = binding
        // A null adapter, as passed for APPUSAGE, always ends in setVisibleIf.
        if (guidebookAdapter == null) {
            binding.printButton.setVisibleIf()
            return
        }
        // A selected item leads to setHiddenIf. No selection leads to setVisibleIf.
        guidebookAdapter.selectedItem?.let {
            binding.printButton.setHiddenIf()
        } ?: binding.printButton.setVisibleIf()
    }

    /// MARK: -
    /// MARK: Override

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Stores the binding for use until onDestroyView.
        this._binding = GuidebookDialogBinding.inflate(inflater, container, false)

        val binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so views are not reached through binding once the view is gone.
        _binding = null
    }

    /**
     * Order matters: setupList attaches the adapter before loadCurrentGuide pushes data to it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 가이드 리스트 준비.
        setupList()

        // 클릭 이벤트 등록.
        bindClickListeners()

        // 가이드 리스트 로딩.
        loadCurrentGuide()
    }

    /**
     * Theme applied to the dialog.
     */
    override fun getTheme(): Int {
        return R.style.AppBaseTheme
    }

    /**
     * Width and height both MATCH_PARENT make the dialog fill the window.
     */
    override fun getDialogWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getDialogHeight(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    /**
     * Runs before onCreateView, so telecom, subTelecom and guideType are ready when the view is
     * built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // From API 33 on, the typed getSerializable is used. Older versions cast the result and
        // get null for a value of another type.
        telecom = arguments?.let {
            @Suppress("DEPRECATION")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getSerializable("telecom", MobileCarrier::class.java) else it.getSerializable("telecom") as? MobileCarrier
        }
        subTelecom = arguments?.let {
            @Suppress("DEPRECATION")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getSerializable("subTelecom", MobileCarrier::class.java) else it.getSerializable("subTelecom") as? MobileCarrier
        }

        // A missing argument, or any string not listed, falls back to TRANSMISSION.
        guideType = when (arguments?.getString("GUIDEBOOK_TYPE", "GUIDEBOOK_TYPE_TRANSMISSION")) {
            "GUIDEBOOK_TYPE_BUGA_SERVICE" -> GuidebookCategory.BUGASERVICE
            "GUIDEBOOK_TYPE_ETC" -> GuidebookCategory.ETC
            "GUIDEBOOK_TYPE_APP_USAGE" -> GuidebookCategory.APPUSAGE
            "GUIDEBOOK_TYPE_TRANSMISSION" -> GuidebookCategory.TRANSMISSION
            else -> GuidebookCategory.TRANSMISSION
        }
    }

    /// MARK: -
    /// MARK: Static

    private class GuideImageTarget(private val binding: GuidebookDialogBinding) : Target {

        /**
         * Hides the message text and shows the bitmap, then sizes the scroll area by comparing the
         * bitmap height with scrollView.height, which is held in deviceWidth.
         */
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            binding.emptyText.setVisibleIf()

            // 이미지를 가이드사진 뷰에 적용.
            binding.content.setImageBitmap(bitmap)

            // 이미지 자식뷰(ImageView) 크기 조절.
            val deviceWidth = binding.scrollView.height
            val container = binding.container

            val imageHeight = bitmap.height
            val cs = ConstraintSet()
            cs.clone(container)
            // If the scroll view is 1500 tall, a bitmap 900 tall takes this branch and fills a
            // 1500-tall view with FIT_CENTER. A bitmap 4000 tall takes the else branch, with
            // height 0 in the ConstraintSet and a 4000-tall view with FIT_XY.
            val scrollHeight = if (imageHeight < deviceWidth) {
                cs.constrainHeight(binding.scrollView.id, deviceWidth)
                binding.content.scaleType = ImageView.ScaleType.FIT_CENTER
                deviceWidth
            } else {
                cs.constrainHeight(binding.scrollView.id, 0)
                binding.content.scaleType = ImageView.ScaleType.FIT_XY
                imageHeight
            }
            // Applies the cloned constraints with the new scroll-view height back to the
            // container.
            cs.applyTo(container)

            // 이미지뷰의 크기 조절.
            binding.content.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                scrollHeight
            )
        }

        /**
         * On failure the error text replaces the loading text, and the image view stays empty from
         * loadImageInto.
         */
        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
            e.printStackTrace()
            binding.emptyText.text = "이미지를 불러올 수 없습니다."
            binding.emptyText.setHiddenIf()
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            // nothing.
        }
    }

    companion object {

        /**
         * The argument keys here must match the keys read in onCreate. guideType is expected to be
         * one of the GUIDEBOOK_TYPE strings parsed there.
         */
        fun show(manager: FragmentManager, telecom: MobileCarrier?, subTelecom: MobileCarrier?, guideType: String) {
            GuideFragment()
                .apply {
                    arguments = Bundle().apply { this.putSerializable("telecom", telecom) }.apply { this.putSerializable("subTelecom", subTelecom) }.apply { this.putString("GUIDEBOOK_TYPE", guideType) }
                }.show(manager, GuideFragment::class.simpleName)
        }
    }
}
