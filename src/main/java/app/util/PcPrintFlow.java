/*
 * Sends a print PDF to the server. A non-cancelable progress dialog opens on construction, and
 * setPrintData stores the PDF and its print details. requestPrintId then asks the server for a
 * print id. A successful reply, or an id returned by the registration dialog, leads to upload,
 * which checks the file size and sends the PDF with the details and the id while posting progress
 * percentages to the dialog.
 */
package app.util;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.api2.BaseServerClient;
import app.api2.ManagementRequest;
import app.api2.ServerResult;
import app.dialog.RegisterDialog;

import java.io.File;

public class PcPrintFlow
{
	BasicDialog progressDialog;
	AppCompatActivity activity;
	File pdfFile;
	String printInfo;
	String printDetail;

	public PcPrintFlow(AppCompatActivity activity)
	{
		this.activity = activity;
		progressDialog = createProgressDialog();
		progressDialog.show();
	}

	private BasicDialog createProgressDialog()
	{
		BasicDialog dialog = new BasicDialog(activity);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	private void showProgressText(int progress)
	{
		// Caps the shown percentage at 99, so the dialog never reads 100% before the result
		// handler dismisses it.
		progressDialog.setContent("PC출력 페이지로 전송중입니다 (" + Math.min(99, progress) + "%)");
	}

	private void postProgress(int progress)
	{
		// Posts to the main looper so the dialog text changes on the UI thread, whichever thread
		// reports the progress.
		new Handler(Looper.getMainLooper()).post(() -> showProgressText(progress));
	}

	private void upload(String postId)
	{
		// The size is counted in whole mebibytes, truncated. A 29.9 MiB file counts as 29 and is
		// sent, while a file of 30 MiB or more is refused here before any upload starts.
		int fileSize = (int)(pdfFile.length() / 1024 / 1024);
		if (fileSize > 29) {
			progressDialog.dismiss();
			new BasicDialog(activity)
					.setContent("파일을 전송할 수 없습니다\n한 번에 출력 가능한 최대 용량을 초과하였습니다\n다른 출력방식을 이용하시거나 파일을 나누어 출력해주세요")
					.setOkButton(null).show();
			return;
		}

		progressDialog.setContent("PC출력 페이지로 전송중입니다");

		BaseServerClient client = new ManagementRequest(activity, ManagementRequest.ManagementAction.UPLOAD)
		{
			@Override
			public void onResult(int code, ServerResult result)
			{
				progressDialog.dismiss();

				if (result.getStatus().equals("Y")) {
					ToastHelper.showForDuration(activity, "전송이 완료되었습니다\nPC출력 페이지에서 출력해주세요", 1);
				} else {
					// Server size-limit messages are recognised by these phrases and replaced with
					// the local limit message.
					if ((result.getMessage().contains("maximum allowed size") || result.getMessage().contains("larger than the permitted size"))) {
						result.setMessage("한 번에 출력 가능한 최대 용량을 초과하였습니다\n다른 출력방식을 이용하시거나 파일을 나누어 출력해주세요");
					}
					new BasicDialog(getContext())
							.setContent("파일을 전송할 수 없습니다\n" + result.getMessage())
							.setOkButton(null).show();
				}
			}
		};
		client.setErrorAndRetry("서버와 통신할 수 없습니다\n[에러코드 : TOE]", () -> progressDialog.dismiss());
		client.setListener(this::postProgress);
		client.setParameter("management_id", postId);
		client.setParameter("pl_print_info", printInfo);
		client.setParameter("pl_print_detail", printDetail);
		client.sendFile("pl_pdf_path", pdfFile);
		client.setBusy(true, false);
	}

	public void setPrintData(String printInfo, String printDetail, File printPdf)
	{
		this.printInfo = printInfo;
		this.printDetail = printDetail;
		this.pdfFile = printPdf;
	}

	public void requestPrintId()
	{
		progressDialog.setContent("출력 ID를 조회중입니다");

		BaseServerClient client = new ManagementRequest(activity, ManagementRequest.ManagementAction.GET_ID)
		{
			private void handleId(String id)
			{
				upload(id);
			}

			@Override
			public void onResult(int errorCode, ServerResult result)
			{
				if (result.getStatus().equals("Y")) {
					// On success, the reply's message field carries the print id.
					this.handleId(result.getMessage());
				} else {
					// Only this exact network-failure message ends with a toast. Any other failure
					// offers account registration: its listener feeds a new id back into upload,
					// and its cancel path dismisses the progress dialog.
					if (result.getMessage().equals("서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.")) {
						progressDialog.dismiss();
						ToastHelper.showForDuration(activity, "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.\n잠시 후 다시 시도해주세요.", 1);
					} else {
						RegisterDialog dialog = new RegisterDialog();
						dialog.setListener(this::handleId);
						dialog.showMessage("출력 계정을 등록을 하지 않으시면 PC출력을 이용하실 수 없습니다.\n계정 등록을 취소하시겠습니까?", ((DialogInterface dialogInterface) ->
								progressDialog.dismiss()));
						dialog.show(PcPrintFlow.this.activity.getSupportFragmentManager(), RegisterDialog.class.getSimpleName());
					}
				}
			}
		};

		client.setParameter("mIdx", PrefStore.getMemberIdx(activity));
		client.setBusy(true, false);
	}
}
