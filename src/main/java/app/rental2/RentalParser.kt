/*
 * Reads text out of already inflated Android view trees and turns it into purchase data objects.
 * Each parse function walks a container's children, and the group parsers hand each child to one
 * of the nested mapper objects. All of it depends on fixed child positions and view types, so a
 * changed layout makes a cast throw at runtime.
 */
package app.rental2

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import purchase.data.QuadeRioDiscountInfoData
import purchase.data.QuadeRioEtcData
import purchase.data.PurchaseConfirmEtcDetailData
import purchase.data.PurchaseConfirmEtcData
import app.core.monkeysphone.R

object RentalParser {

    // 렌탈 목록 파싱
    fun parseRentals(containers: List<LinearLayout>): List<QuadeRioDiscountInfoData> {
        // Yields one data object per container, in container order, each titled by its
        // tv_detail_rental_title text.
        return containers.map { container ->
            val titleView = container.findViewById<TextView>(R.id.tv_detail_rental_title)
            
            // 텍스트를 저장할 리스트
            val infoList = mutableListOf<CharSequence>()

            val llInfo = container.findViewById<LinearLayout>(R.id.ll_rental_info)
            
            // 각 RelativeLayout의 두 번째 자식 TextView에서 텍스트 추출
            llInfo.children.forEach { child ->
                val rl = child as RelativeLayout
                val tvContent = rl.getChildAt(1) as TextView
                // Each row must be a RelativeLayout with a TextView at index 1, and rows with
                // empty text are dropped, so the list can be shorter than the row count.
                if (tvContent.text.isNotEmpty()) infoList.add(tvContent.text)
            }

            QuadeRioDiscountInfoData(
                titleView.text.toString(),
                infoList
            )
        }
    }

    // 카드 정보 파싱
    fun parseCardGroups(container: LinearLayout): List<QuadeRioEtcData> {
        // The children sequence is lazy and toList runs the mapper once per child, in layout
        // order; with no children the result is an empty list.
        return if (container.childCount == 0) ArrayList() else container.children.map(CardInfoMapper::map).toList()
    }

    // 유심 정보 파싱
    fun parseSimGroups(container: LinearLayout): List<PurchaseConfirmEtcData> {
        return if (container.childCount == 0) ArrayList() else container.children.map(SimInfoMapper::map).toList()
    }

    // 상세 정보 파싱
    fun parseDetailGroups(container: LinearLayout): List<PurchaseConfirmEtcDetailData> {
        return if (container.childCount == 0) ArrayList() else container.children.map(DetailInfoMapper::map).toList()
    }

    // 파서 헬퍼 객체(매퍼) 통합
    object CardInfoMapper {
        fun map(view: View): QuadeRioEtcData {
            val card = view as LinearLayout

            val title = card.getChildAt(0) as TextView
            val content = card.getChildAt(1) as ConstraintLayout
            val tvContent = content.getChildAt(0) as TextView
            // The child at index 2 is never read; the price comes from index 3.
            val price = card.getChildAt(3) as TextView

            return QuadeRioEtcData(
                title.text.toString(),
                tvContent.text.toString(),
                price.text.toString()
            )
        }
    }

    object SimInfoMapper {
        fun map(view: View): PurchaseConfirmEtcData {
            val sim = view as LinearLayout

            val tvType = sim.getChildAt(0) as TextView
            val content = sim.getChildAt(1) as ConstraintLayout

            val tvContent = content.getChildAt(0) as TextView
            val tvPeriod = sim.getChildAt(2) as TextView

            // 데이터 로직: period 계산
            val periodText = when {
                // The contains check is case-sensitive. A type such as "eSIM 가입" gets "1회 청구"
                // whatever the period view holds, a blank period gets "해지 가능 날짜", and any other
                // type keeps its period text.
                tvType.text.contains("USIM") || tvType.text.contains("eSIM") -> "1회 청구"
                tvPeriod.text.isNotEmpty() -> tvPeriod.text
                else -> "해지 가능 날짜"
            }

            // The arguments go in the order type, period, content, which is not the order the
            // views are read in.
            return PurchaseConfirmEtcData(
                tvType.text.toString(),
                periodText.toString(),
                tvContent.text.toString()
            )
        }
    }

    object DetailInfoMapper {
        fun map(view: View): PurchaseConfirmEtcDetailData {
            val container = view as LinearLayout

            // Each of the three children must be an AppCompatTextView, so a plain TextView at any
            // of these positions fails the cast.
            val tvType = container.getChildAt(0) as AppCompatTextView
            val tvPeriod = container.getChildAt(1) as AppCompatTextView
            val tvPrice = container.getChildAt(2) as AppCompatTextView

            return PurchaseConfirmEtcDetailData(
                tvType.text.toString(),
                tvPeriod.text.toString(),
                tvPrice.text.toString()
            )
        }
    }
}
