package sjw.core.monkeysphone.data.preview

/** A row of the preview list: a category header (isCategory) or a PreviewContentData. */
open class PreviewListData(val title: String, val icon: String, val isCategory: Boolean)

/** A preview page of a category: its title, icon and the image that opens. */
class PreviewContentData(title: String, icon: String, val imgUrl: String) : PreviewListData(title, icon, false)
