package sjw.core.monkeysphone.data.preview

/** A row of the preview list: a category header (isCategory) or, as PreviewContentData, a page. */
open class PreviewListData(val title: String, val icon: String, val isCategory: Boolean)

/** A preview page: its title, icon and the image that opens on a tap. */
class PreviewContentData(title: String, icon: String, val imgUrl: String) : PreviewListData(title, icon, false)
