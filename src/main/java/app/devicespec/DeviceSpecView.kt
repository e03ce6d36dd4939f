/*
 * Shows one device's spec record from the server: a large image with a color caption, up to ten
 * color thumbnails, a block of detail texts and a sliding panel of notes. loadSpecDataWithCallback
 * requests the record by specIdx and stores the first item in specData and in the view's tag. It
 * then starts a maker or second-maker request, and the success of that request calls bindSpecData
 * and the caller's callback. Failed results go to showEmptyMessage. Each thumbnail carries its
 * BadgeStyle in its tag, which the selectedColorIndex setter and onClick read back. detailState
 * and detailXOffset are shared by every open and close method, so the handle and the panel always
 * move together.
 */
package app.devicespec

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.api2.PhoneListLoader
import app.api2.ResultCallback
import app.api2.ServerResult
import app.core.monkeysphone.R
import app.dialog.ImageDialogFragment
import app.imageload.FlagChecks
import app.imageload.HtmlText
import app.imageload.ViewAnimations
import app.imageload.hide as hideView
import app.imageload.loadUrl
import app.imageload.loadWithFit
import app.imageload.gone as setGone
import app.imageload.setGoneIf
import app.imageload.setSelectedFlag
import app.imageload.show as showView
import app.plan2.BadgeStyle
import app.plan2.ItemInfo
import app.plan2.ExtraInfo
import app.maker.MakerSub
import app.ui.binding.DeviceSpecBinding
import app.util.MonkeyBulletSpan
import app.util.StringUtils
import app.util.ToastHelper

/**
 * 스펙 정보 보기 화면
 */
class DeviceSpecView(
    private val activity: AppCompatActivity,
    private var specIdx: String?,          // 스펙 키 [ps_idx]
    private var danmalNickName: String?,   // 단말기명
    private val expandOnBind: Boolean,    // bindSpecData() 시 상세 화면 즉시 펼침
    private val fullWidthLayout: Boolean) : FrameLayout(activity), View.OnClickListener {

    /**
     * Inflated with this view as parent but not attached; init adds the root itself, so the
     * binding must be touched in init before any other method uses it.
     */
    private val binding: DeviceSpecBinding by lazy {
        DeviceSpecBinding.inflate(LayoutInflater.from(context), this, false)
    }
    /**
     * Holds the iv_spec_sum ImageView of each inflated item_colorset, in creation order, so a list
     * index is also a color index. Each tag holds a BadgeStyle or null.
     */
    private val thumbViews = ArrayList<ImageView>()

    private enum class DetailState { OPEN, CLOSE }
    /**
     * The handle's touch listener reads this to choose between opening and closing.
     * resetDetailPosition moves the views only when this is not CLOSE.
     */
    private var detailState = DetailState.CLOSE // 상세 영역 확장/축소 상태

    /**
     * This is computed once, on the first open or close, from binding.deviceSpecDetail.root's width at that
     * moment. Later size changes do not move the slide distance. The value is negative, so the
     * panel slides left.
     */
    private val detailXOffset by lazy {
        -(binding.deviceSpecDetail.root.width + resources.getDimensionPixelSize(R.dimen.all10)).toFloat()
    }

    // 서버에서 받은 스펙 데이터
    private var specData: ExtraInfo? = null

    // 선택된 색상 인덱스 값 (뷰 갱신 없이 변경할 때 직접 사용)
    private var colorIndex = 0

    /** 현재 선택된 추가 설정 이미지 색상 인덱스 (setter에서 뷰 상태 일괄 갱신) */
    var selectedColorIndex: Int
        get() = colorIndex
        set(value) {
            // colorIndex is written first so that selectedColorIndex, read inside the loop below,
            // already returns the new value.
            colorIndex = value
            try {
                highlightThumb(value)

                // Works from whatever BadgeStyle each thumbnail's tag already holds. A thumbnail
                // whose tag is null, or whose iconUrl is empty, has its container hidden.
                for ((i, v) in thumbViews.withIndex()) {
                    try {
                        val cs = (v.tag as? BadgeStyle)

                        // The large image changes only for the selected index. If that thumbnail's
                        // tag is null, setBigImage(null) does nothing and the previous image
                        // stays.
                        if (i == selectedColorIndex) setBigImage(cs)
                        applyThumbColor(cs, v)

                        // 스펙 이미지가 없으면 썸네일 숨김, 있으면 노출
                        if (cs != null && !StringUtils.isEmptyText(cs.iconUrl))
                            (v.parent as View).showView()
                        else
                            (v.parent as View).hideView()
                    } catch (e: Exception) {
                        // A failure on one thumbnail hides only that container, and the loop goes
                        // on with the rest.
                        e.printStackTrace()
                        (v.parent as View).hideView()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    /**
     * The caption last written by setBigImage. It can still hold an older color's name while the
     * caption is hidden.
     */
    val specColorText: String
        get() = binding.deviceSpecColor.text.toString()

    val specDataOrNull: ExtraInfo?
        get() = specData

    /**
     * createThumbViews must run before setupListeners, because setupListeners attaches the click
     * listener to each entry of thumbViews.
     */
    init {
        DeviceSpecBinding.bind(binding.root)
        addView(binding.root)

        createThumbViews()
        setupListeners()
    }

    /**
     * Makes every section title, content and divider visible again, which undoes the hiding done
     * by updateDetailVisibility on the previous record.
     */
    private fun showSpecFields() {
        // 스펙 정보 항목별 구분선/항목명 TextView 표시
        binding.deviceSpecPanel.deviceSpecSlideGuide.let {
            it.designTitle.showView(); it.designContent.showView()
            it.designDivider.showView(); it.specialTitle.showView(); it.specialDivider.showView()
            it.specialContent.showView(); it.cameraTitle.showView()
            it.cameraDivider.showView(); it.cameraContent.showView(); it.afterServiceTitle.showView()
            it.afterServiceDivider.showView(); it.afterServiceContent.showView()
        }
    }

    /**
     * Used by bindSpecData when specData is null, so no text from an earlier record stays on
     * screen.
     */
    private fun clearSpecFields() {
        // 전체 스펙 정보 TextView 텍스트 초기화
        binding.let {
            it.deviceSpecName.text = ""

            it.deviceSpecDetail.let { j ->
                j.displayName.text = ""; j.brandName.text = ""; j.price.text = ""; j.serviceName.text = ""
                j.title.text = ""; j.altText.text = ""; j.monthlyFee.text = ""; j.discount.text = ""
                j.benefit.text = ""; j.priceNote.text = ""; j.description.text = ""; j.basePrice2.text = ""
                j.frontText.text = ""; j.backText.text = ""; j.speedLimit.text = ""; j.basePrice.text = ""
                j.callPolicy.text = ""; j.smsPolicy.text = ""
                j.altText2.text = ""; j.tetheringPolicy.text = ""; j.roamingPolicy.text = ""
            }
            it.deviceSpecFeeNote.text = ""

            it.deviceSpecThumbs.hideView()
        }
    }

    /**
     * Moves only the selection marker and colorIndex. It does not rebind thumbnail images or the
     * large image.
     */
    private fun highlightThumb(index: Int) {
        try {
            colorIndex = index

            // 추가 설정 이미지 색상 선택 효과 표출
            for ((i, v) in thumbViews.withIndex())
                (v.parent as View).setSelectedFlag(i == index)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing when specData is null. Each of the four notes is split at "<br />", its CRLF
     * pairs are removed and braces become angle brackets before MonkeyBulletSpan builds the text.
     * For example, "a{b}c<br />d\r\n" becomes ["a<b>c", "d"]. An empty note splits into one empty
     * string.
     */
    private fun bindDetailText() {
        // 상세 안내 문구 바인딩
        specData?.let { specData ->
            val allWidth = resources.getDimensionPixelSize(R.dimen.all24).toFloat()
            // Sizes are given in raw pixels from the dimension resources, so the text is not
            // scaled again by the font-size setting.
            binding.deviceSpecPanel.deviceSpecSlideGuide.designTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, allWidth)
            binding.deviceSpecPanel.deviceSpecSlideGuide.specialTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, allWidth)
            binding.deviceSpecPanel.deviceSpecSlideGuide.cameraTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, allWidth)
            binding.deviceSpecPanel.deviceSpecSlideGuide.afterServiceTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, allWidth)

            val eteranWidth = resources.getDimensionPixelSize(R.dimen.mobile_device_spec_view_content).toFloat()
            binding.deviceSpecPanel.deviceSpecSlideGuide.designContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, eteranWidth)
            binding.deviceSpecPanel.deviceSpecSlideGuide.specialContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, eteranWidth)
            binding.deviceSpecPanel.deviceSpecSlideGuide.cameraContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, eteranWidth)
            binding.deviceSpecPanel.deviceSpecSlideGuide.afterServiceContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, eteranWidth)

            with(binding.deviceSpecPanel.deviceSpecSlideGuide) {
                designDivider.setGone(); specialDivider.setGone(); cameraDivider.setGone(); afterServiceDivider.setGone()
            }

            val span = MonkeyBulletSpan(context, 2, 5, true, R.color.black)

            val discountTexts = specData.discountNote.split("<br />").map {
                it.replace("\r\n", "").replace("{", "<").replace("}", ">")
            }.toTypedArray()
            val noticeTexts = specData.noticeNote.split("<br />").map {
                it.replace("\r\n", "").replace("{", "<").replace("}", ">")
            }.toTypedArray()
            val etcTexts = specData.extraNote.split("<br />").map {
                it.replace("\r\n", "").replace("{", "<").replace("}", ">")
            }.toTypedArray()
            val memoTexts = specData.memo.split("<br />").map {
                it.replace("\r\n", "").replace("{", "<").replace("}", ">")
            }.toTypedArray()

            binding.deviceSpecPanel.deviceSpecSlideGuide.let {
                it.designContent.text = span.buildText(discountTexts)
                it.specialContent.text = span.buildText(noticeTexts)
                it.cameraContent.text = span.buildText(etcTexts)
                it.afterServiceContent.text = span.buildText(memoTexts)
            }

            // The thumbnail layout is applied only after a record has loaded, not at construction.
            layoutThumbs()
        }
    }

    /**
     * Each call adds a new one-shot global layout listener. It removes itself on its first
     * callback, after the detail view has been measured, and copies that size onto the panel.
     */
    private fun setupLayoutListener() {
        // 상세 스펙 정보 뷰 사이즈 설정
        binding.deviceSpecDetail.let { d ->
            d.root.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // 스펙 정보 뷰 사이즈가 측정된 후 이벤트 리스너 삭제
                    (d.root as View).viewTreeObserver.removeOnGlobalLayoutListener(this)

                    val marginW = resources.getDimensionPixelSize(R.dimen.all10)
                    val marginH = resources.getDimensionPixelSize(R.dimen.detail_margin_10) * 2
                    val detailWidth = d.root.width + marginW
                    val detailHeight = d.root.height + binding.deviceSpecDetailTitle.height + marginH

                    // The panel's width is binding.deviceSpecDetail.root's width plus all10. Its
                    // height is binding.deviceSpecDetail.root's height plus
                    // binding.deviceSpecDetailTitle's height plus twice detail_margin_10. For
                    // example, 300×500 with the title at 40 and both margins at 10 gives 310×560.
                    binding.deviceSpecPanel.root.layoutParams.let {
                        it.width = detailWidth
                        it.height = detailHeight
                        // The params object is assigned back so that the panel takes on the new
                        // width and height.
                        binding.deviceSpecPanel.root.layoutParams = it
                    }
                }
            })
        }
    }

    /**
     * The thumbnail shows a solid ColorDrawable of cs.color, not the image at iconUrl. An empty
     * color falls back to white. A null style or an empty iconUrl clears the tag instead.
     * Color.parseColor throws on a malformed color; both callers run this inside try blocks, which
     * then hide that container.
     */
    private fun applyThumbColor(cs: BadgeStyle?, view: ImageView) {
        if (cs == null || StringUtils.isEmptyText(cs.iconUrl)) { view.tag = null; return }

        val color = if (StringUtils.isEmptyText(cs.color)) "#FFFFFF" else cs.color
        view.setImageDrawable(ColorDrawable(Color.parseColor(color)))
        view.tag = cs
    }

    private fun layoutThumbs() {
        // 추가 설정 이미지 사이즈 설정
        binding.deviceSpecInfo.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY))
        // all03 is the gap placed above every thumbnail container except the first.
        val margin = resources.getDimensionPixelSize(R.dimen.all03)

        // Each container gets height 0 and weight 1 so the visible thumbnails split binding.deviceSpecThumbs's
        // height. Every container except the first gets a top margin.
        for ((i, v) in thumbViews.withIndex())
            (v.parent as View).layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f).also {
                if (i != 0) it.topMargin = margin
            }
    }

    /**
     * Hides the content and shows the message view. Only the exact network-failure text passes
     * through unchanged. Any other message, including null, is replaced by a sentence that names
     * danmalNickName.
     */
    private fun showEmptyMessage(message: String?) {
        binding.deviceSpecContent.hideView()

        // 기본오류 메시지 적용
        binding.deviceSpecMessage.text = "해당 기기의 스펙 정보가 등록되지 않았습니다."

        // 네트워크 에러 메시지만 재정의
        if (message == "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.")
            binding.deviceSpecMessage.text = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요."
        else
            binding.deviceSpecMessage.text = "[$danmalNickName]의 스펙 정보가\n등록되지 않았습니다."

        binding.deviceSpecMessage.showView()
    }

    /**
     * Does nothing when specData is null. The empty checks here use isEmpty, so a note made only
     * of spaces still counts as present.
     */
    private fun updateDetailVisibility() {
        // 스펙 정보 상세 내용 존재여부에 따라 표출/미표출 처리
        specData?.let { specData ->
            // 모든 메시지가 없을 경우엔 미표출 처리
            if (specData.discountNote.isEmpty() && specData.noticeNote.isEmpty() &&
                specData.extraNote.isEmpty() && specData.memo.isEmpty()) {
                // When all four notes are empty, both the handle and the panel are hidden, so
                // nothing is left to slide open.
                binding.deviceSpecHandle.hideView()
                binding.deviceSpecPanel.root.hideView()
            }
            else {
                // 없는 정보 항목은 미표출 처리
                binding.deviceSpecPanel.deviceSpecSlideGuide.let {
                    if (specData.discountNote.isEmpty()) {
                        it.designTitle.hideView()
                        it.designContent.hideView()
                        it.designDivider.hideView()
                    }

                    if (specData.noticeNote.isEmpty()) {
                        it.specialTitle.hideView()
                        it.specialDivider.hideView()
                        it.specialContent.hideView()
                    }

                    if (specData.extraNote.isEmpty()) {
                        it.cameraTitle.hideView()
                        it.cameraDivider.hideView()
                        it.cameraContent.hideView()
                    }

                    if (specData.memo.isEmpty()) {
                        it.afterServiceTitle.hideView()
                        it.afterServiceDivider.hideView()
                        it.afterServiceContent.hideView()
                    }
                }

                // Shown again on this branch, because an earlier record with no notes may have
                // hidden them.
                binding.deviceSpecHandle.showView()
                binding.deviceSpecPanel.root.showView()
            }
        }
    }

    /**
     * Both views slide from 0 to detailXOffset with the same duration, so the handle stays
     * attached to the panel's edge.
     */
    private fun openDetail() {
        detailState = DetailState.OPEN
        ViewAnimations.animateTranslationX(binding.deviceSpecHandle, 0f, detailXOffset, 500)
        ViewAnimations.animateTranslationX(binding.deviceSpecPanel.root, 0f, detailXOffset, 500)
    }

    /**
     * The reverse of openDetail: from detailXOffset back to 0.
     */
    private fun closeDetail() {
        detailState = DetailState.CLOSE
        ViewAnimations.animateTranslationX(binding.deviceSpecHandle, detailXOffset, 0f, 500)
        ViewAnimations.animateTranslationX(binding.deviceSpecPanel.root, detailXOffset, 0f, 500)
    }

    /**
     * A duration of 0 snaps both views back. This runs from resetSpecView, so a new record always
     * starts with the panel closed.
     */
    private fun resetDetailPosition() {
        // 상세 영역을 애니메이션 없이 닫힌 위치로 되돌림
        if (detailState != DetailState.CLOSE) {
            detailState = DetailState.CLOSE
            ViewAnimations.animateTranslationX(binding.deviceSpecHandle, detailXOffset, 0f, 0)
            ViewAnimations.animateTranslationX(binding.deviceSpecPanel.root, detailXOffset, 0f, 0)
        }
    }

    /**
     * Returns -1 for a view that is not one of the thumbnails.
     */
    private fun indexOfThumb(view: ImageView): Int {
        return thumbViews.indexOf(view)
    }

    /**
     * A null style leaves the image and caption as they are. An empty iconUrl clears the image.
     * The "_spec_img_not_registered" marker shows the img_not_registered drawable instead. Both of
     * these hide the caption.
     */
    private fun setBigImage(cs: BadgeStyle?) {
        cs?.run {
            val imgUrl = this.iconUrl

            if (StringUtils.isEmptyText(imgUrl) || imgUrl == "_spec_img_not_registered") {
                binding.deviceSpecImage.tag = null
                binding.deviceSpecColor.hideView()

                if (StringUtils.isEmptyText(imgUrl))
                    binding.deviceSpecImage.setImageBitmap(null)
                else
                    binding.deviceSpecImage.setImageResource(R.drawable.img_not_registered)

                return
            }

            // The image's tag gets a fresh BadgeStyle copied from this style's color, iconUrl and
            // text.
            binding.deviceSpecImage.tag = BadgeStyle(this.color, imgUrl, this.text)
            binding.deviceSpecImage.loadWithFit(imgUrl, null, true)
            binding.deviceSpecColor.text = this.text
            binding.deviceSpecColor.showView()
        }
    }

    /**
     * Requests the full maker list with showAllMaker=Y. On success it stores the code of the first
     * item whose name equals makerIdx (null if none matches), then binds and reports to the
     * callback. On failure only showEmptyMessage runs, so the callback is never called.
     */
    private fun setMakerNameAndSetData(callback: ResultCallback?) {
        // 제조사(메이커) 명칭 처리
        specData?.run {
            val loader = object : PhoneListLoader(
                activity,
                PhoneListLoader.RequestMode.MAKE_LIST,
                true) {
                override fun onResult(cmd: Int, result: ServerResult) {
                    // Only a yes flag leads to binding. The items are cast to List<ItemInfo>
                    // without checking their type.
                    if (FlagChecks.isYes(result)) {
                        this@run.setMakerCode(
                            (result.items as List<ItemInfo>)
                                .firstOrNull { it.name == this@run.makerIdx }
                                ?.code)

                        bindSpecData()
                        callback?.onResult(cmd, result)
                    }
                    else
                        showEmptyMessage(result.message)
                }
            }

            loader.setParameter("showAllMaker", "Y")
            loader.setBusy(true, false)
        }
    }

    /**
     * Asks for the second maker by its current code. Success needs a yes flag and at least one
     * item. Only the first item is used, cast to MakerSub.
     */
    private fun setSecondMakerNameAndSetData(callback: ResultCallback?) {
        // 제2의 제조사(메이커2) 명칭 처리
        specData?.run {
            val loader = object : PhoneListLoader(
                activity,
                PhoneListLoader.RequestMode.SECOND_MAKER,
                false) {
                override fun onResult(cmd: Int, result: ServerResult) {
                    if (FlagChecks.isYes(result) && result.items.isNotEmpty()) {
                        val itemdata = result.items[0] as MakerSub
                        this@run.setSecondMaker(itemdata)

                        bindSpecData()
                        callback?.onResult(cmd, result)
                    }
                    else
                        showEmptyMessage(result.message)
                }
            }

            // Sent under mks_idx, taken from the code of the secondMaker already held in the
            // record.
            loader.setParameter("mks_idx", this.secondMaker.code)

            loader.setBusy(true, false)
        }
    }

    /**
     * Run before each bind, so thumbnails beyond the new record's color count do not keep styles
     * from the previous record.
     */
    private fun clearThumbTags() {
        for (v in thumbViews) v.tag = null
    }

    private fun setupListeners() {
        val b = binding
        for (v in thumbViews) v.setOnClickListener(this)
        b.deviceSpecImage.setOnClickListener(this)
        // The panel toggles on ACTION_DOWN only, so one tap toggles once. Every event is still
        // forwarded to binding.deviceSpecScroll and consumed.
        b.deviceSpecHandle.setOnTouchListener { _, e ->
            // 상세 보기 버튼 터치 시 상세 영역 열기/닫기
            if (e.actionMasked == MotionEvent.ACTION_DOWN)
                // The same touch both toggles the panel and is passed to the scroll view below.
                if (detailState == DetailState.CLOSE) openDetail() else closeDetail()
            b.deviceSpecScroll.onTouchEvent(e)
            true
        }
        // The parent is stopped from intercepting only when the panel content
        // (deviceSpecPanel.deviceSpecSlideContent) is taller than deviceSpecPanel.root minus its
        // vertical padding, so the inner area can scroll. Interception is allowed
        // again on ACTION_UP. The event is always consumed.
        b.deviceSpecPanel.deviceSpecSlideGuide.root.setOnTouchListener { _, e ->
            // 스펙 정보 영역 스크롤 처리
            val detailViewHeight = b.deviceSpecPanel.deviceSpecSlideContent.height
            val detailSpecView = b.deviceSpecPanel.root

            // For example, a panel 400 tall with content 500 and padding 10 + 10 gives 400 < 520,
            // so the parent is asked not to intercept until ACTION_UP.
            if (detailSpecView.height < (detailViewHeight + detailSpecView.paddingTop
                        + detailSpecView.paddingBottom)) {
                if (e.action == MotionEvent.ACTION_UP)
                    b.root.requestDisallowInterceptTouchEvent(false)
                else
                    b.root.requestDisallowInterceptTouchEvent(true)
            }
            else
                b.root.requestDisallowInterceptTouchEvent(false)

            true
        }
    }

    /**
     * Builds all MAX_THUMB_COUNT slots once. bindSpecData later shows or hides them per record.
     */
    private fun createThumbViews() {
        // 추가 설정 이미지 썸네일 생성
        for (i in 0 until MAX_THUMB_COUNT) {
            // Inflated with no root, so each item's own layout params come from addView.
            // layoutThumbs replaces them later.
            val item = View.inflate(activity, R.layout.item_colorset, null)
            binding.deviceSpecThumbs.addView(item)

            // getChildAt(i) matches the new item only while binding.deviceSpecThumbs had no children before this
            // loop.
            binding.deviceSpecThumbs.getChildAt(i).findViewById<ImageView>(R.id.iv_spec_sum)
                .let { view -> thumbViews.add(view) }
        }

        // Marks the first thumbnail as selected at construction, since colorIndex starts at 0.
        highlightThumb(selectedColorIndex)
    }

    /**
     * True when makerIdx is 4 and the second maker's code is not 0. A null code compares as not 0,
     * so it also counts as true. Both strings are parsed with toInt, so they must be numeric.
     */
    private fun needsSecondMaker(data: ExtraInfo): Boolean {
        return data.makerIdx.toInt() == 4 && data.secondMaker.code?.toInt() != 0
    }

    /**
     * Same positions as openDetail, but with zero duration. Used by bindSpecData when expandOnBind
     * is set.
     */
    private fun openDetailNoAnim() {
        detailState = DetailState.OPEN
        ViewAnimations.animateTranslationX(binding.deviceSpecHandle, 0f, detailXOffset, 0)
        ViewAnimations.animateTranslationX(binding.deviceSpecPanel.root, 0f, detailXOffset, 0)
    }

    /**
     * 스펙 데이터 로딩
     */
    fun loadSpecData(position0: Boolean) {
        loadSpecDataWithCallback(position0, null)
    }

    /**
     * 스펙 데이터 로딩 후 결과를 콜백으로 전달
     */
    fun loadSpecDataWithCallback(position0: Boolean, callback: ResultCallback?) {
        // position0 moves the selection back to the first color before the request is made.
        if (position0) highlightThumb(0)

        // 스펙 키가 없으면 화면만 초기화
        if (StringUtils.isEmptyText(specIdx)) {
            // Without a key, no request is sent. Earlier data is reset, and bindSpecData then runs
            // with null specData, which clears the fields and the image. The callback is not
            // called on this path.
            if (specData != null) resetSpecView()
            bindSpecData()
            tag = null
            return
        }

        object : PhoneListLoader(activity, PhoneListLoader.RequestMode.DANMAL_VIEW, true) {
            override fun onResult(cmd: Int, result: ServerResult) {
                val b = binding

                // The callback is kept in a local so it can be passed on to the maker request
                // started below.
                val backupCallback = callback
                // Cleared first, so a failed or empty result leaves specData null.
                specData = null

                if (FlagChecks.isYes(result)) {
                    if (result.items.isNotEmpty())
                        // Only the first item is used. An empty list with a yes flag leaves
                        // specData null, and nothing more is bound.
                        specData = result.items.first() as ExtraInfo

                    // The view's tag holds the loaded ExtraInfo, or null.
                    tag = specData

                    specData?.run {
                        // 제 2의 제조사(세컨드 메이커) 처리
                        if (!needsSecondMaker(this))
                            // bindSpecData and the callback run from the maker request's result,
                            // not from this block. The layout steps below therefore run before the
                            // texts are bound.
                            setMakerNameAndSetData(backupCallback)
                        else
                            setSecondMakerNameAndSetData(backupCallback)

                        if (isOnSale) {
                            // 전체 화면 레이아웃이면 스크롤 영역 높이를 화면에 맞춤
                            if (fullWidthLayout) {
                                b.deviceSpecScroll.let {
                                    it.setPadding(0, 0, 0, 0)
                                    val titleHeight = context.resources.getDimensionPixelSize(R.dimen.all40)
                                    val padding = context.resources.getDimensionPixelSize(R.dimen.all10)
                                    // For example, a 1920-pixel screen with all40 = 40 and all10 =
                                    // 10 gives 1920 − (40 + 20) = 1860.
                                    it.layoutParams.height = (StringUtils.screenHeight(activity.windowManager)) - (titleHeight + (padding * 2))
                                }
                            }

                            b.deviceSpecFeeImage.loadUrl(this.signupFee)
                            b.deviceSpecFeeImage.showView()
                        }
                        else {
                            b.deviceSpecFeeImage.hideView()
                            // With three colors the sum is 6, so the three weight-1 containers
                            // fill half the strip. With eight colors it becomes 8. With no colors
                            // it is 0, and LinearLayout then uses the sum of the children's
                            // weights.
                            b.deviceSpecThumbs.weightSum = if (this.addons.isNotEmpty()) 6.coerceAtLeast(this.addons.size).toFloat() else 0f
                        }

                        b.deviceSpecMessage.hideView()
                        b.deviceSpecContent.showView()

                        // Runs the setter again, which refreshes the selection, the large image
                        // and the thumbnail visibility from the tags the thumbnails hold at this
                        // moment.
                        selectedColorIndex = colorIndex

                        // bindDetailText makes the four dividers gone before updateDetailVisibility
                        // hides sections whose note is empty. setupLayoutListener sizes the panel
                        // after the next layout.
                        bindDetailText()
                        setupLayoutListener()
                        updateDetailVisibility()
                    }
                }
                else {
                    showEmptyMessage(result.message)
                }
            }
        }.also {
            it.setParameter("ps_idx", specIdx)
            it.setBusy(true, false)
        }
    }

    /**
     * 스펙 정보 화면 초기화
     */
    fun resetSpecView() {
        // Resets the panel position, section visibility, data and selection, but not the text
        // fields. A later bindSpecData with null data clears those.
        resetDetailPosition()
        showSpecFields()

        // SpecData 초기화 처리
        specData = null

        // 선택된 색상 인덱스 초기화
        colorIndex = 0
    }

    /**
     * 하단 액션 버튼 설정 (iconResId 가 0 이면 숨김)
     */
    fun setActionButton(iconResId: Int, disableImageClick: Boolean, clickEvent: OnClickListener) {
        // A non-zero icon shows the button and sets one listener on the button and on the empty
        // message. The fee image gets it too unless disableImageClick is set. An icon of 0 only
        // hides the button and leaves earlier listeners in place.
        binding.run {
            if (iconResId == 0) {
                deviceSpecAction.hideView()
            }
            else {
                deviceSpecAction.showView()
                deviceSpecAction.setBackgroundResource(iconResId)
                deviceSpecAction.setOnClickListener(clickEvent)
                deviceSpecMessage.setOnClickListener(clickEvent)

                if (!disableImageClick)
                    deviceSpecFeeImage.setOnClickListener(clickEvent)
            }
        }
    }

    /**
     * 스펙 데이터 화면 바인딩
     */
    fun bindSpecData() {
        binding.let { b ->
            specData?.run {
                // 미구매 단말기는 이미지 숨김 후 종료
                if (this.displayName.contains("미구매")) {
                    b.deviceSpecImage.setGone()
                    return
                }

                b.deviceSpecImage.showView()
            }

            // Runs even when specData is null, so every thumbnail tag starts empty.
            clearThumbTags()

            specData?.addons.let { e ->
                if (e != null && e.isNotEmpty()) {
                    specData?.run {
                        // 선택 인덱스가 범위를 벗어나면 초기화
                        if (colorIndex > e.size - 1) colorIndex = 0

                        // Loops over all ten slots. For i at or beyond the color count, e[i]
                        // throws, and that container is hidden. With three colors, slots 0–2 are
                        // shown and 3–9 are hidden. Colors past the tenth are never read.
                        for ((i, v) in thumbViews.withIndex()) {
                            try {
                                val cs = e[i]

                                if (i == selectedColorIndex) setBigImage(BadgeStyle(cs.color, cs.iconUrl, cs.text))
                                // The container is shown here even when applyThumbColor cleared
                                // the tag for an empty iconUrl. The selectedColorIndex setter
                                // would hide it.
                                applyThumbColor(cs, v)
                                (v.parent as View).showView()
                            }
                            catch (err: Exception) {
                                (v.parent as View).hideView()
                            }
                        }

                        b.deviceSpecThumbs.showView()
                    }
                }
                else {
                    // 색상 정보가 없으면 미등록 이미지 처리
                    val imgPath = if (specData == null) "" else "_spec_img_not_registered"
                    setBigImage(BadgeStyle("#FFFFFF", imgPath, ""))

                    b.deviceSpecThumbs.hideView()
                }
            }

            specData?.run {
                b.deviceSpecName.text = this.itemName

                b.deviceSpecDetail.let {
                    it.displayName.text = this.displayName
                    it.brandName.text = this.brandName
                    it.price.text = this.formatPrice(true)
                    it.serviceName.text = this.serviceName
                    it.title.text = this.title
                    it.altText.text = this.altText
                    it.monthlyFee.text = this.monthlyFee
                    it.discount.text = this.discount
                    it.benefit.text = this.benefit
                    it.priceNote.text = this.priceNote
                    it.description.text = this.description
                    it.basePrice2.text = this.basePrice2
                    // The gray color span covers characters 0 to 2, the two-character label placed
                    // before the value.
                    it.frontText.text = HtmlText.colorSpan(
                        "전면 ${this.frontText}", ContextCompat.getColor(context, R.color.grayAAA), 0, 2)
                    it.backText.text = HtmlText.colorSpan(
                        "후면 ${this.backText}", ContextCompat.getColor(context, R.color.grayAAA), 0, 2)

                    it.speedLimit.text = this.speedLimit
                    it.basePrice.text = this.basePrice
                    it.callPolicy.text = this.callPolicy
                    it.smsPolicy.text = this.smsPolicy
                    it.altText2.text = this.altText2
                    it.tetheringPolicy.text = this.tetheringPolicy
                    it.roamingPolicy.text = this.roamingPolicy
                }

                b.deviceSpecFeeNote.text = this.feeNote
            }

            // 단말기 데이터가 없을 때 스펙 정보 초기화
            if (specData == null)
                clearSpecFields()

            // Applied on every bind that gets this far, so the panel ends up open whether or not
            // it was open before.
            if (expandOnBind) openDetailNoAnim()
        }
    }

    /**
     * 스펙 키와 단말기명 설정
     */
    fun setSpecKeys(specIdx: String, danmalNickName: String) {
        // Only stores the new values. A later loadSpecData call is needed to fetch the new record.
        this.specIdx = specIdx
        this.danmalNickName = danmalNickName
    }

    /**
     * 판매 중인 기기면 전체 이미지 표시
     */
    fun showWholeImage(): Unit? {
        // Returns null when no record is loaded, and Unit otherwise. The fee image is only ever
        // shown here, never hidden.
        return specData?.run {
            if (this.isOnSale) (binding.deviceSpecFeeImage.showView())
        }
    }

    override fun onClick(v: View) {
        // Builds the viewer's list from the thumbnail tags, in thumbnail order. Empty URLs and the
        // not-registered marker are skipped. With no usable URL, only a toast is shown.
        if (v == binding.deviceSpecImage) {
            // 큰 이미지 클릭 시 등록된 이미지 다이얼로그 노출
            val urls = ArrayList<String>()

            for (tv in thumbViews)
                if (tv.tag != null) (tv.tag as BadgeStyle)
                    .iconUrl.let { url -> if (!StringUtils.isEmptyText(url) && url != "_spec_img_not_registered") urls.add(url) }

            if (urls.isEmpty()) {
                ToastHelper.showCentered(activity.applicationContext,
                    context.getString(R.string.message_no_registered_image))

                return
            }

            val data = specData!!
            ImageDialogFragment.PhotoZoomBuilder("${data.itemName}이미지 보기", urls).apply {
                val index = selectedColorIndex
                // The starting page is the selected color index, or 0 when that index is past the
                // end of the collected list.
                setIndex(if (index >= urls.size) 0 else index)

                setVerticalFit(true)
            }.build().show(activity.supportFragmentManager,
                ImageDialogFragment::class.java.simpleName)
        }
        else {
            // 썸네일 클릭 시 해당 색상 이미지 표시
            indexOfThumb(v as ImageView).let {
                if (it != -1) {
                    setBigImage(thumbViews[it].tag as? BadgeStyle)
                    highlightThumb(it)
                }
            }
        }
    }

    fun setActionButtonVisibility(visibility: Boolean) {
        binding.deviceSpecAction.setGoneIf(visibility)
    }

    fun setDanmalInfoViewVisibility(visibility: Int) {
        binding.deviceSpecContent.visibility = visibility
    }

    fun setDetailSpecVisibility(visibility: Boolean) {
        // The same flag is applied to both the handle and the panel, so they never differ in
        // visibility.
        binding.deviceSpecHandle.setGoneIf(visibility)
        binding.deviceSpecPanel.root.setGoneIf(visibility)
    }

    fun setEmptyViewText(msg: String) {
        binding.deviceSpecMessage.text = msg
    }

    fun setEmptyViewVisibility(visibility: Int) {
        binding.deviceSpecMessage.visibility = visibility
    }

    fun setWholeImageViewVisibility(visibility: Int) {
        binding.deviceSpecFeeImage.visibility = visibility
    }

    fun hideWholeImage() {
        binding.deviceSpecFeeImage.hideView()
    }

    companion object {
        /**
         * The number of thumbnail slots, which is also the largest number of colors shown.
         */
        private const val MAX_THUMB_COUNT = 10
    }
}
