/*
 * Fetches the whole-card image data and builds one PdfDocument from the first LIST entry,
 * combining its non-empty image paths (passed through fixedURL) with its PDF path. Status is "Y"
 * only when every read succeeds.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.plan2.PdfDocument;
import app.util.StringUtils;
import app.util.UrlBuilder;

public abstract class ImagePdfParser extends BaseServerClient
{
    public ImagePdfParser(Context context) {
        super(context, UrlBuilder.wholeCardImageUrl(context));
    }

    @Override
    public ServerResult parseResponse(String jsonString)
    {
        ServerResult result = new ServerResult();
        String status = "N";
        String message;
        ArrayList<PdfDocument> docs = null;

        try {
            // Created before any parsing, so a failure still returns an empty list, never null.
            docs = new ArrayList<>();
            // An empty LIST makes the read of element 0 throw JSONException, which gives status
            // "N" with the parse-failure message.
            JSONArray jarray = new JSONObject(jsonString).getJSONArray("LIST");

            // 전체리스트 검색: 0번째만 가져오면 됨
            JSONObject jData = jarray.getJSONObject(0);

            ArrayList<String> imgUrls = new ArrayList<>();
            for (int i = 0; i < 5; ++i) {
                // 이미지 파일은 컬럼명 AC_img_path1~5 로 되어있음.
                String imgPath = jData.getString("AC_img_path" + (i+1));
                // All five keys must exist, since a missing one throws. Empty values are skipped,
                // so images can hold zero to five URLs.
                if (!StringUtils.isEmpty(imgPath)) {
                    imgUrls.add(StringUtils.fixedURL(getContext(), imgPath));
                }
            }

            String[] images = imgUrls.toArray(new String[imgUrls.size()]);
            String pdfUrl = jData.getString("AC_pdf_path");
            docs.add(new PdfDocument(images, pdfUrl));

            status = "Y";
            message = "";
        }
        catch (JSONException e) {
            e.printStackTrace();
            message = "메세지 파싱 실패";
        }
        catch (NullPointerException e) {
            message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
        }

        result.setStatus(status);
        result.setMessage(message);
        result.setItems(docs);
        return result;
    }
}
