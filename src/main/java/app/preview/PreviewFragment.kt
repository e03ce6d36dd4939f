/*
 * Shows a full-screen dialog that lists preview entries and displays the chosen entry's image in a
 * scrollable area, with a tap on the image opening a zoom dialog. In onCreate, a parser's onResult
 * either installs a PreviewListAdapter or shows a toast and dismisses. Selecting a row goes
 * through onPreviewSelected, which records the title and URL and reloads the image. Each image
 * load clears the view, shows a status message and posts a Picasso request into an ImageLoadTarget
 * kept in the view's tag, which then resizes the scroll area to fit the bitmap. setAgent and
 * setChecker have to be called before the dialog is created.
 */
package app.preview

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import app.api2.ItemListParser
import app.api2.ServerResult
import app.dialog.BaseDialogFragment
import app.dialog.ImageDialogFragment
import app.imageload.gone
import app.imageload.visible
import app.ui.binding.PreviewDialogBinding
import app.util.ToastHelper
import app.util.UrlBuilder
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import app.core.monkeysphone.R
import sjw.core.monkeysphone.data.preview.PreviewListData

class PreviewFragment : BaseDialogFragment() {

    /**
     * Used only when no URL is given, appended to the domain from UrlBuilder.
     */
    private val defaultImagePath = "/UPLOAD/PREVIEW/main.jpg"
    /**
     * The first access happens in onCreate, before onCreateView, so onCreateView returns the root
     * that is already wired up. The view accessors below resolve lazily through this binding.
     */
    private val bindingLazy = lazy { PreviewDialogBinding.inflate(layoutInflater) }
    private val binding get() = bindingLazy.value
    private val recyclerLazy = lazy { binding.lvPreviewCategory }
    private val recycler get() = recyclerLazy.value
    private val photoLazy = lazy { binding.ivPreviewContent }
    private val photo get() = photoLazy.value
    private val messageLazy = lazy { binding.tvPreviewEmpty }
    private val message get() = messageLazy.value

    /**
     * The payment button dismisses the dialog only when this checker's check() returns true.
     */
    private var checker: Checker? = null
    private var agent: Boolean = false
    /**
     * This stays empty until a list row is chosen, so the default image shown at open cannot be
     * zoomed.
     */
    private var zoomImageUrl = ""
    private var zoomTitle = ""

    /**
     * This is handed to the adapter, which calls it with a row's title and image URL. It scrolls
     * the content back to the top before loading the new image.
     */
    private val onPreviewSelected: (title: String, imgUrl: String) -> Unit = { title, imgUrl ->
        binding.svPreviewContent.fullScroll(View.FOCUS_UP)
        zoomTitle = title
        zoomImageUrl = imgUrl

        showPreview(imgUrl)
    }


    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedState: Bundle?): View {
        return binding.root
    }

    override fun getTheme(): Int {
        return android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
    }

    override fun getDialogWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getDialogHeight(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The parser is built and configured in place, and results come back through onResult,
        // whose index argument is ignored here.
        object: ItemListParser(requireContext()) {
            override fun onResult(index: Int, result: ServerResult?) {
                // Any status other than "Y" shows a toast and dismisses instead of setting an
                // adapter.
                if (result!!.status.equals("Y")) {
                    // The server items are cast to PreviewListData and given to the adapter along
                    // with the selection callback.
                    recycler.adapter = PreviewListAdapter(result.items as List<PreviewListData>, onPreviewSelected)
                } else {
                    ToastHelper.showCentered(this@PreviewFragment.context, "등록된 미리보기가 없습니다")
                    this@PreviewFragment.dismiss()
                }
            }
        }.apply { setBusy(true, false) }


        recycler.layoutManager = LinearLayoutManager(requireContext())

        // setAgent must be called before onCreate runs, because the label and image are chosen here only
        // once.
        if (isAgent()) {
            binding.tvPreviewPayment.text = "종사자 인증하기"
            binding.ivPreviewPayment.setImageResource(R.drawable.img_preview_payment)
        } else {
            binding.tvPreviewPayment.text = "회원가입하기"
            binding.ivPreviewPayment.setImageResource(R.drawable.img_preview_join)
        }


        setupClicks()
        // An empty URL makes loadPreviewImage fall back to the default image.
        showPreview("")
    }

    private fun setupClicks() {

        binding.btnPreviewClose.setOnClickListener {
            dismiss()
        }


        binding.btnPreviewPayment.setOnClickListener {
            if (checker!!.check())
                dismiss()
        }


        // Returning true consumes every touch, and the zoom opens only on ACTION_UP.
        photo.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP && zoomImageUrl.length > 0) {
                ImageDialogFragment.PhotoZoomBuilder(
                    "예시상사 미리보기($zoomTitle)", zoomImageUrl).build()
                    .show(parentFragmentManager, "zoom")
            }
            true
        }
    }

    private fun showPreview(imageUrl: String) {
        val photoView = photo
        val messageView = message

        loadPreviewImage(photoView, messageView, imageUrl)
    }

    /**
     * A width or height of -1 means use the view's measured width and a height of 0. The return
     * value is whatever View.post returns.
     */
    private fun loadPreviewImage(
        photoView: ImageView,
        messageView: TextView,
        imageUrl: String?,
        width: Int = -1,
        height: Int = -1
    ): Boolean {
        // Clears the previous bitmap and scroll offset so a stale image isn't shown while the next
        // one loads.
        photoView.setImageBitmap(null)
        photoView.scrollTo(0, 0)
        messageView.text = "이미지를 불러오는 중입니다."
        messageView.visible()

        // One target is created per view and kept in its tag. Picasso holds Target objects only
        // weakly, so the tag is what keeps this one alive until the load finishes.
        if (photoView.tag == null) {
            photoView.tag = ImageLoadTarget(messageView, photoView, this, binding)
        }

        val url = when {
            // The timestamp query gives each default request a different URL, so a bitmap cached
            // under an earlier URL is not reused.
            imageUrl.isNullOrEmpty() -> "${UrlBuilder.domainUrl(context)}$defaultImagePath?${System.currentTimeMillis()}"
            else -> imageUrl
        }

        return postImageLoad(photoView, url, width, height)
    }

    /**
     * Posting defers the request until the view has been laid out, so startPicassoLoad can read a
     * real imageView.width.
     */
    private fun postImageLoad(
        imageView: ImageView,
        url: String,
        width: Int,
        height: Int
    ) =
        imageView.post {
            startPicassoLoad(
                width,
                imageView,
                height,
                url
            )
        }


    fun setChecker(c: Checker?) {
        checker = c
    }

    fun isAgent() = agent

    fun setAgent(value : Boolean) {
        agent = value
    }


    class ImageLoadTarget(
        private val textView: TextView,
        private val imageView: ImageView,
        private val fragment: PreviewFragment,
        private val binding: PreviewDialogBinding
    ) : Target {

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            // Nothing to do here
        }

        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
            e.printStackTrace()
            textView.text = "이미지를 불러올 수 없습니다."
            textView.visible()
        }

        /**
         * Example: with a scroll view 1200px tall, an 800px bitmap pins the scroll view at 1200,
         * uses FIT_CENTER and sets the image height to 1200. A 2000px bitmap sets the constraint
         * height to 0 (match constraints), uses FIT_XY and sets the image height to 2000, so the
         * content scrolls.
         */
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            textView.gone()
            imageView.setImageBitmap(bitmap)

            val bitmapHeight = bitmap.height
            val scrollViewHeight = fragment.binding.svPreviewContent.height

            val cl = binding.mainLayout
            val cs = ConstraintSet()
            cs.clone(cl)

            if (bitmapHeight < scrollViewHeight) {
                cs.constrainHeight(fragment.binding.svPreviewContent.id, scrollViewHeight)
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            } else {
                cs.constrainHeight(fragment.binding.svPreviewContent.id, 0)
                imageView.scaleType = ImageView.ScaleType.FIT_XY
            }

            val heightLayout = if (bitmapHeight < scrollViewHeight) scrollViewHeight else bitmapHeight
            cs.applyTo(cl)

            // These params assume the image's parent is a FrameLayout.
            imageView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightLayout)
        }
    }

    companion object {
        private fun startPicassoLoad(
            width: Int,
            imageView: ImageView,
            height: Int,
            localUrl: String
        ) {
            // Example: with width -1 and a view 1080px wide, resize(1080, 0) is requested, and
            // Picasso scales the height to keep the aspect ratio.
            val imageViewWidth = if (width == -1) imageView.width else width
            val imageViewHeight = if (height == -1) 0 else height

            val request = Picasso.get()
                .load(localUrl)
                .resize(imageViewWidth, imageViewHeight)

            // For URLs with this prefix, Picasso neither reads from nor writes to its memory
            // cache.
            if (localUrl.startsWith("/UPLOAD/TRANSMISSION_GUIDE/mainGuide.jpg")) {
                request.memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
            }

            // This relies on loadPreviewImage having stored an ImageLoadTarget in the tag before
            // the post ran.
            request.into(imageView.tag as Target)
        }
    }


    /**
     * The host supplies this, and its result decides whether the payment button closes the dialog.
     */
    interface Checker {
        fun check(): Boolean
    }
}
