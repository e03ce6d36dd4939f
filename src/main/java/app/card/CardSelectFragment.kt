/*
 * Shows a full-screen dialog that lists cards fetched from the server for one carrier pair and
 * card type, and routes a tapped card to a detail sheet. The caller sets its inputs through the
 * setters before showing it. onViewCreated restores the saved sort tab and fills the header, then
 * loads the card list and the bookmarks before building the list. A tap runs eligibility checks
 * and then opens CardDiscountFragment, or StorageCardFragment for storage cards. SERVICECARD mode
 * collects several picks in cardList and returns them through onListPickListener on Apply; the
 * other modes return one card through cardPickListener and close.
 */
package app.card

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.api2.CardParser
import app.api2.CardParser.CardSection
import app.api2.CardParser.RequestMode
import app.api2.ImagePdfParser
import app.api2.ServerResult
import app.benefit.MobileCarrier
import app.core.monkeysphone.R
import app.dialog.BaseDialogFragment
import app.dialog.ImageDialogFragment
import app.dialog.SelectButtonDialog
import app.imageload.setVisibleOrGone
import payment.Plan
import app.plan2.PdfDocument
import app.ui.binding.DlgCardListBinding
import app.ui2.CardData
import app.ui2.CardDiscountData
import app.util.ItemDividerDecoration
import app.util.PrefStore
import app.util.StringUtils as AppStringUtils
import app.util.ToastHelper

/**
 * telecom picks the labels, the title and the KT exemption in the auto-transfer rule; telecom
 * together with carrier forms the tk_idx code sent with both server requests.
 */
class CardSelectFragment(
    private val telecom: MobileCarrier,
    private val carrier: MobileCarrier?,
    private val cardType: CardData.CardType
) : BaseDialogFragment() {
    /**
     * This and the next six fields are only handed to CardDiscountFragment in showCardDialog;
     * selectedName is also matched against a card's exclusive-danmal entries.
     */
    private var autoRenew = false
    private var cardCode: String? = null
    private var amount = 0
    private var discountInfo: SelectButtonDialog? = null
    private var selectedName: String? = null
    private var searchKey: String? = null
    private var exclusiveDanmals: Array<String>? = null

    // 할부선택정보
    private var pageRange: Plan? = null
    /**
     * These indices start at -1, and setInstallmentInfo is forwarded only when detailIndex is
     * above -1.
     */
    private var mainIndex = -1
    private var subIndex = -1
    private var detailIndex = -1
    /**
     * Passed to the detail sheet's setMaxInput.
     */
    private var pageNumber = 0


    /**
     * 기존선택 카드정보
     */
    private var selectedCard: CardDiscountData? = null

    /**
     * 선택한 카드 리스트
     */
    private var cardList: ArrayList<CardDiscountData>? = null
    /**
     * Compared with "필수", "미필수" and "조건부" in the auto-transfer rule in onAction.
     */
    private var cardRequirement: String? = null
    /**
     * Card ids that may be picked in SERVICECARD mode; it is dereferenced with !!, so it must be
     * set before a card is tapped in that mode.
     */
    private var exclusiveList: ArrayList<String>? = null
    private var discountOnly = false

    // 카드선택창 정렬 모드 저장용 키.
    private val SORT_PREF_KEY = "_P_SORT_TYPE"

    /**
     * Assigned in onCreateView, so it is only usable from onViewCreated onward.
     */
    private lateinit var binding: DlgCardListBinding
    /**
     * Parallel to sortTypes: the tab at index i selects sortTypes[i], and both lists must have the
     * same length.
     */
    private var sortViews: ArrayList<TextView> = ArrayList()
    private var sortTypes: ArrayList<CardSection> = ArrayList()
    /**
     * Created only when the card-list response arrives, so the sort click handler checks
     * isInitialized first.
     */
    private lateinit var cardListAdapter: CardListAdapter

    /**
     * Single-pick callback; notifyCardPicked dereferences it with !!, so it must be set for the
     * non-service modes.
     */
    private var cardPickListener: CardDetailSheet.OnCardPickListener? = null
    /**
     * lateinit, so it must be assigned before Apply is pressed or before Cancel in SERVICECARD
     * mode.
     */
    lateinit var onListPickListener: OnListPickListener

    private fun notifyCardPicked(card: CardDiscountData?) {
        // A null pick becomes an empty CardDiscountData so the listener never gets null, and the
        // dialog then closes.
        cardPickListener!!.onPick(card ?: CardDiscountData())
        dismiss()
    }

    private fun hideNotice() {
        binding.tvCardListTypeName. visibility = View.GONE
        binding.tvCardListTypeContent.visibility = View.GONE
    }

    /**
     * Walks sortTypes by index and marks only the tab whose type is the same enum constant;
     * unselected tabs get the fixed color constant and the normal typeface.
     */
    private fun highlightSortView(sortType: CardSection) {
        var idx = 0
        for (type in sortTypes) {
            var color = ContextCompat.getColor(requireContext(), R.color.blue)
            val view = sortViews[idx]
             view.isSelected= type === sortType
            if (!view.isSelected) color = -0xcccccd
            view.setTextColor(color)
            view.typeface = if (view.isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            idx++
        }
    }

    /**
     * Used only for LIGHTCARD; the KT text also mentions the KT bill.
     */
    private fun updateNotice() {
        binding.tvCardListTypeName.text = ("※ " + CardData.getTelecomLabel(telecom) + "란 ?")
        if (telecom == MobileCarrier.KT) {
            binding.tvCardListTypeContent.text =
                "휴대폰 할부금 일부를 카드할부로 결제하고 KT통신비 내에서 카드 사용 실적에 따라 카드사에서 휴대폰 할부를 할인받는 서비스"
        } else {
            binding.tvCardListTypeContent.text =
                "휴대폰 할부금 일부를 카드할부로 결제하고 카드 사용 실적에 따라 카드사에서 휴대폰 할부를 할인받는 서비스"
        }
    }

    /**
     * Runs two chained requests: the card list first, then the member's bookmarks. The list is
     * shown only after both have answered.
     */
    private fun loadCardList( sortType: CardSection ) {
        val api: CardParser =
            object : CardParser(requireContext(), RequestMode.CARD_LIST) {
                override fun onResult(pid: Int, result: ServerResult) {
                    val list = result.getItems()
                    // A fresh adapter replaces any earlier one on every response.
                    cardListAdapter = CardListAdapter(list)
                    cardListAdapter.setSortMode(sortType)
                    if (list != null && list.isNotEmpty()) {
                        binding.empty.visibility = (View.GONE)
                    } else {
                        binding.empty.visibility = View.VISIBLE
                    }
                    // With no cards the bookmark request is skipped and setupRecyclerView is not
                    // called, so only the empty view shows.
                    if(list== null ||list.isEmpty() )
                    {
                        return
                    }

                        val api: CardParser =
                            object : CardParser(requireContext(), RequestMode.CARD_BOOKMARK_LIST) {
                                override fun onResult(pid: Int, result: ServerResult) {
                                    val list = result.getItems()
                                    if (list != null) {
                                        // Bookmarks are read as card id strings into a set. The
                                        // sort and the list setup below still run when this
                                        // response has no items.
                                        cardListAdapter.setBookmarks(HashSet(result.getItems() as ArrayList<String>))
                                    }
                                    cardListAdapter.sortBy( sortType)
                                    setupRecyclerView(
                                        cardListAdapter,
                                        selectedCard
                                    )
                                }
                            }
                            // Parameters are set before setBusy is called on each request.
                            api.setParameter("m_idx", PrefStore.getMemberIdx(getContext() ))
                            api.setBusy(true, true)

                }
            }
        // Every "청구" in the card type label is replaced with "후" before it is sent.
        api.setParameter("dcd_type", cardType.label.replace("청구", "후"))
        api.setParameter("tk_idx", MobileCarrier.toCodeForPair(telecom, carrier))
        api.setBusy(true, false)
    }

    private fun updateTitle() {
        // AFTERCARD and AFTERCARD_MOB share one title; types not listed fall back to the telecom
        // label plus " 카드", and " 선택" is appended below.
        val title: String = when (this.cardType) {
            CardData.CardType.AFTERCARD, CardData.CardType.AFTERCARD_MOB -> "청구할인 카드"
            CardData.CardType.STORAGECARD -> "수납카드"
            CardData.CardType.SERVICECARD -> "부가서비스 할인카드"
            else -> CardData.getTelecomLabel(telecom) + " 카드"
        }
        binding.title.text = "$title 선택"
    }

    private fun setupListeners() {
        // A local copy is captured by the button lambda.
        val binding = this.binding
        val sortClickListener: View.OnClickListener = object : View.OnClickListener {
            private fun findSortType(view: View?): CardSection {
                val sortTypeIndex = sortViews.indexOf(view)
                return if (sortTypeIndex >= 0) sortTypes[sortTypeIndex] else CardSection.BASIC
            }

            override fun onClick(v: View) {
                // A tap on the tab that is already selected does nothing.
                if (!v.isSelected) {
                    val newSortType = findSortType(v)
                    highlightSortView(newSortType)
                    // The enum name is stored so onViewCreated can restore it with valueOf.
                    PrefStore.setPref(context, SORT_PREF_KEY, newSortType.name)
                    if (::cardListAdapter.isInitialized) {
                        // The adapter is put back in BASIC order first, so the new sort starts
                        // from that order and not from whatever the previous tab left.
                        cardListAdapter.sortBy( CardSection.BASIC)
                        cardListAdapter.setSortMode(newSortType)
                        cardListAdapter.sortBy( newSortType)
                    }
                }
            }
        }
        for (textView in sortViews) textView.setOnClickListener(sortClickListener)
        // All four buttons share one listener; onButtonClick tells them apart by view identity.
        val buttonListener = View.OnClickListener { v: View -> onButtonClick(binding, v) }
        binding.btnCardAll.setOnClickListener(buttonListener)
        binding.btnDlgClose.setOnClickListener(buttonListener)
        binding.btnCardListCancel.setOnClickListener(buttonListener)
        binding.btnCardListApply.setOnClickListener(buttonListener)
    }

    /*
     * 버튼 핸들링.
     */
    private fun onButtonClick(binding: DlgCardListBinding, v: View) {
        // Close dismisses without calling any callback.
        if (v === binding.btnDlgClose) {
            dismiss()
        } else if (v === binding.btnCardListCancel) {
            // Cancel reports an empty card, null-safely unlike notifyCardPicked; in SERVICECARD
            // mode it also reports a null list.
            cardPickListener?.onPick(CardDiscountData())
            if (cardType == CardData.CardType.SERVICECARD) {
                onListPickListener.onListPicked(null)
            }
            dismiss()
        } else if (v === binding.btnCardListApply) {
            // Returns the working copy made in onViewCreated, which is null if no list was ever
            // set.
            onListPickListener.onListPicked(cardList)
            dismiss()
        } else if (v === binding.btnCardAll) {
            val api: ImagePdfParser = object : ImagePdfParser(context) {
                override fun onResult(pid: Int, result: ServerResult) {
                    val pdfDocument: ArrayList<PdfDocument> =
                        result.getItems() as ArrayList<PdfDocument>
                    // Only the first document is used, and it must have at least one image.
                    if (pdfDocument.isEmpty() || pdfDocument[0].getImgList().isEmpty()) {
                        ToastHelper.showCentered(getContext(), "이미지가 등록되어있지 않습니다.")
                        return
                    }
                    val photoZoomBuilder = ImageDialogFragment.PhotoZoomBuilder(
                        "전체 제휴카드(" + getTelecom().getLabel(getCardType() != CardData.CardType.AFTERCARD_MOB) + ")",
                        pdfDocument[0].getImgList()
                    )
                    photoZoomBuilder.setPrintMode(true)
                    photoZoomBuilder.setPrintModeType(1)
                    photoZoomBuilder.setCardPdf(pdfDocument[0].getPdfURL())
                    val fragment = photoZoomBuilder.build()
                    fragment.show(childFragmentManager, ImageDialogFragment::class.java.simpleName)
                }
            }
            api.setParameter("tk_idx", MobileCarrier.toCodeForPair(telecom, carrier))
            val key: String
            // AFTERCARD_MOB maps to "CABLE_AFTER"; LIGHTCARD and any other unlisted type fall to
            // "MOBILE_BEFORE".
            key = when (cardType) {
                CardData.CardType.AFTERCARD -> "MOBILE_AFTER"
                CardData.CardType.AFTERCARD_MOB -> "CABLE_AFTER"
                CardData.CardType.STORAGECARD -> "STORAGE"
                CardData.CardType.SERVICECARD -> "SERVICE"
                else -> "MOBILE_BEFORE"
            }
            api.setParameter("AC_type", key)
            api.setBusy(true, true)
        }
    }

    private fun setupRecyclerView(adapter: CardListAdapter, card: CardDiscountData?) {
        val recyclerView = binding.rvCardList
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Only the decoration at index 0 is removed, so repeated calls keep a single divider as
        // long as only this method adds decorations.
        if (recyclerView.itemDecorationCount > 0) recyclerView.removeItemDecorationAt(0)
        recyclerView.addItemDecoration(ItemDividerDecoration(-0x282829, 1))
        // The pending list lets the adapter mark the cards already picked in this session.
        adapter.setPendingList(cardList)
        adapter.setOnCardListener(object : CardActionListener {
            override fun onAction(
                idx: String,
                autoTransfer: String,
                exclusiveDanmal: String,
                exclusiveDanmalArr: Array<String> 
            ) {
                // Non-storage cards pass up to three gates: the SERVICECARD id list, the
                // exclusive-danmal match and the auto-transfer rule.
                if (cardType != CardData.CardType.STORAGECARD) {
                    // Becomes the sheet's conditionalCard; most branches below force it to false.
                    var autoTransfe = true
                    if (cardType == CardData.CardType.SERVICECARD) {
                        var exclu = false
                        // In SERVICECARD mode the tapped id must appear in exclusiveList, or the
                        // pick is refused with a toast.
                        for (s in exclusiveList!!) {
                            if (idx == s) exclu = true
                        }
                        if (!exclu) {
                            ToastHelper.showCentered(
                                context,
                                "해당 카드는 [$exclusiveDanmal] 카드입니다."
                            )
                            return
                        }
                    }
                    var equalDaenmal = false
                    // The card passes if any entry is blank, if no selectedName is set, or if
                    // selectedName equals an entry. Example: entries ["A","B"] with selectedName
                    // "C" fails and shows the toast.
                    for (s in exclusiveDanmalArr) {
                        if (AppStringUtils.isEmpty(s) || AppStringUtils.isEmpty(
                                getSelectedName()
                            ) || (!AppStringUtils.isEmpty(getSelectedName()) && getSelectedName() == s)
                        ) {
                            equalDaenmal = true
                            break
                        }
                    }
                    // An empty array always passes.
                    if (!equalDaenmal && exclusiveDanmalArr.isNotEmpty()) {
                        ToastHelper.showCentered(
                            context,
                            "해당 카드는 [$exclusiveDanmal] 카드입니다."
                        )
                        return
                    }
                    // If either requirement value is blank, or the telecom is KT, the rule is
                    // skipped and the flag becomes false.
                    if (!AppStringUtils.isEmpty(getCardRequirement()) && !AppStringUtils.isEmpty(autoTransfer) && getTelecom() != MobileCarrier.KT) {
                        // Two "필수" values conflict, so the pick is refused.
                        if (getCardRequirement() == "필수" && autoTransfer == "필수") {
                            ToastHelper.showCentered(
                                context,
                                "자동이체 필수카드는 중복선택 할 수 없습니다."
                            )
                            return
                        }
                        // The flag stays true only when neither value is "미필수" and at least one
                        // contains "조건부". Example: requirement "필수" with autoTransfer "조건부필수"
                        // keeps true, while "필수" with "X" gives false.
                        if (getCardRequirement() != "미필수" && autoTransfer != "미필수") {
                            if (getCardRequirement() == "미필수" || !autoTransfer.contains("조건부")) {
                                if (autoTransfer != "미필수") {
                                    if (!getCardRequirement()!!.contains("조건부")) autoTransfe = false
                                } else autoTransfe = false
                            }
                        } else autoTransfe = false
                    } else autoTransfe = false
                    showCardDialog(idx, autoTransfe)
                } else {
                    // Storage cards open their own sheet, preselected only when the tapped id
                    // matches the previously selected card.
                    val detailSheet = StorageCardFragment(
                        getTelecom(), getCarrier(),
                        idx
                    )
                    if (card != null && idx == card.idx) {
                        detailSheet.setSelectedOption(card)
                    }
                    detailSheet.setOnPickListener(object : CardDetailSheet.OnCardPickListener {
                        override fun onPick(card: CardDiscountData?) {
                            // The pick closes this dialog too, through notifyCardPicked.
                            notifyCardPicked(card)
                        }
                    })
                    detailSheet.show(childFragmentManager, CardSelectFragment::class.java.simpleName)
                }
            }
        })
        recyclerView.adapter = adapter
    }

    private fun refreshViews() {
        updateTitle()
        // LIGHTCARD shows the notice and leaves the Apply button as laid out; every other type
        // hides the notice and shows Apply only for SERVICECARD.
        if (cardType == CardData.CardType.LIGHTCARD) {
            updateNotice()
            showNotice()
        } else {
            hideNotice()
            val binding = this.binding
            val show = cardType == CardData.CardType.SERVICECARD
            binding.btnCardListApply.setVisibleOrGone( show)
        }
    }

    private fun showNotice() {
        binding.tvCardListTypeName.visibility = View.VISIBLE
        binding.tvCardListTypeContent.visibility = View.VISIBLE
    }

    private fun showCardDialog(idx: String, isAutoPay: Boolean) {
        // Forwards all the configuration stored through the setters to the detail sheet.
        val detailSheet = CardDiscountFragment(telecom, carrier, idx, cardType)
        detailSheet.cardCompany = selectedName
        detailSheet.selectedCardName = searchKey
        detailSheet.allowedCarriers = exclusiveDanmals
        detailSheet.setMaxInput(pageNumber)
        detailSheet.conditionalCard = isAutoPay
        detailSheet.installmentEligible = discountOnly
        // Preselection comes from the session list in SERVICECARD mode and from selectedCard
        // otherwise, matched by card id.
        if (cardType == CardData.CardType.SERVICECARD) {
            if (cardList != null) {
                for (card in cardList!!) {
                    if (idx == card.idx) {
                        detailSheet.setSelectedOption(card)
                        break
                    }
                }
            }
        } else if (selectedCard != null && idx == selectedCard!!.idx) detailSheet.setSelectedOption(
            selectedCard!!
        )
        if (detailIndex > -1) {
            detailSheet.setInstallmentInfo(pageRange, mainIndex, subIndex, detailIndex)
        }
        detailSheet.hasOptionalDiscount = autoRenew
        detailSheet.optionalDiscountLabel = cardCode
        detailSheet.optionalDiscountAmount = amount
        detailSheet.discountDialog = discountInfo
        detailSheet.setOnPickListener(object : CardDetailSheet.OnCardPickListener {
            override fun onPick(card: CardDiscountData?) {
                // In SERVICECARD mode the sheet edits the session list and this dialog stays open;
                // other modes forward the pick and close.
                if (cardType == CardData.CardType.SERVICECARD) {
                    if (getCardList() == null) {
                        setCardList(ArrayList())
                    }
                    // A null pick removes the first entry with this id.
                    if (card == null) {
                        for (card1 in getCardList()!!) {
                            if (idx == card1.idx) {
                                getCardList()?.remove(card1)
                                // The loop breaks right after remove so iteration does not
                                // continue over the changed list.
                                break
                            }
                        }
                    } else {
                        var replaced = false
                        // A non-null pick replaces the entry with the same id, or is appended when
                        // none matches, so a list without duplicates keeps at most one entry per
                        // id.
                        for (i in getCardList()!!.indices) {
                            if (idx == getCardList()!![i].idx) {
                                getCardList()!![i] = card
                                replaced = true
                                break
                            }
                        }
                        if (!replaced) getCardList()?.add(card)
                    }
                    cardListAdapter.setPendingList(
                        getCardList()
                    )
                    // Redraws the whole list so the pending marks follow the edit.
                    cardListAdapter.notifyDataSetChanged()
                } else {
                    notifyCardPicked(card)
                }
            }
        })
        detailSheet.show(childFragmentManager, CardSelectFragment::class.java.simpleName)
    }

    /**
     * Both dimensions fill the window, together with the translucent full-screen theme below.
     */
    override fun getDialogHeight(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

        override fun getDialogWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getTheme(): Int {
        return android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the dialog window hosts the root.
        binding = DlgCardListBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Receives the SERVICECARD picks on Apply, or null on Cancel.
     */
    interface OnListPickListener {
        fun onListPicked(info: ArrayList<CardDiscountData>?)
    }

    fun getCardRequirement(): String? {
        return cardRequirement
    }

    fun getCardType(): CardData.CardType {
        return cardType
    }

    fun getSelectedName(): String? {
        return selectedName
    }

    fun getSelectedCard(): CardDiscountData? {
        return selectedCard
    }

    fun getCardList(): ArrayList<CardDiscountData>? {
        return cardList
    }

    fun getExclusiveList(): ArrayList<String>? {
        return exclusiveList
    }

    fun getCarrier(): MobileCarrier? {
        return carrier
    }

    fun getTelecom(): MobileCarrier {
        return telecom
    }

    fun setDiscountOnly(discountOnly: Boolean) {
        this.discountOnly = discountOnly
    }

    fun setCardRequirement(requirements: String?) {
        this.cardRequirement = requirements
    }

    fun setExclusiveDanmals(exclusiveDanmals: Array<String>?) {
        this.exclusiveDanmals = exclusiveDanmals
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both sort lists must be built before highlightSortView and setupListeners read them.
        sortViews = arrayListOf(
            binding.tvCardListSortBasic,
            binding.tvCardListSortBookmark,
            binding.tvCardListSortFavor,
            binding.tvCardListSortDiscount,
            binding.tvCardListSortPromotion,
            binding.tvCardListSortName
        )
        sortTypes = arrayListOf(
            CardSection.BASIC,
            CardSection.BOOKMARK,
            CardSection.FAVOR,
            CardSection.DISCOUNT,
            CardSection.PROMOTION,
            CardSection.CARD_NAME
        )
        var sortType = CardSection.BASIC
        try {
            // A missing or unknown saved name throws and leaves BASIC in place.
            sortType = CardSection.valueOf(PrefStore.getPref(context, SORT_PREF_KEY))
        } catch (e: Exception) {
            /*NOP*/
        }
        if (cardList != null) {
            // The caller's list is copied, so session edits stay in this copy until Apply hands it
            // back.
            cardList = ArrayList(cardList!!)
        }

        // 카드선택 리스트 새로고침.
        refreshViews()

        // 저장된 정렬 탭 선택 표시.
        highlightSortView(sortType)

        // api 호출.
        loadCardList(sortType)

        // 클릭 리스너 설정.
        setupListeners()
    }

    fun setSelectedName(selectedName: String?) {
        this.selectedName = selectedName
    }

    fun setSelectedCard(selectedCard: CardDiscountData?) {
        this.selectedCard = selectedCard
    }

    fun setCardList(cardList: ArrayList<CardDiscountData>?) {
        this.cardList = cardList
    }

    /**
     * Stored for showCardDialog, which forwards it only when detailIndex is above -1.
     */
    fun setPageRange(
        pageRange: Plan?,
        mainIndex: Int,
        subIndex: Int,
        detailIndex: Int
    ) {
        this.pageRange = pageRange
        this.mainIndex = mainIndex
        this.subIndex = subIndex
        this.detailIndex = detailIndex
    }

    fun setDiscountInfo(df: SelectButtonDialog?) {
        this.discountInfo = df
    }

    fun setCardCode(cardCode: String?) {
        this.cardCode = cardCode
    }

    fun setAmount(amount: Int) {
        this.amount = amount
    }

    fun setPageNumber(pageNum: Int) {
        this.pageNumber = pageNum
    }

    fun setCardPickListener(cardPickListener: CardDetailSheet.OnCardPickListener?) {
        this.cardPickListener = cardPickListener
    }

    fun setExclusiveList(exclusiveList: ArrayList<String>?) {
        this.exclusiveList = exclusiveList
    }

    fun setAutoRenew(autoRenew: Boolean) {
        this.autoRenew = autoRenew
    }

    fun setSearchKey(searchKey: String?) {
        this.searchKey = searchKey
    }
}
