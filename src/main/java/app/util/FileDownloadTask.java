/*
 * Downloads one URL into a file in the app storage directory on a background thread and hands the
 * saved File to a listener. Callers set the URL and file name, and optionally a listener and
 * whether to show progress, then execute the task. doInBackground delegates to downloadFile, and
 * onPostExecute passes the returned path to onDownloadFinished. An empty path means failure; a
 * non-empty one is the saved file's location. When progress is shown, a WaitDialog and start and
 * finish toasts appear, so the context must then be an Activity.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloadTask extends AsyncTask<Void, Integer, String> 
{
	Context context;
	private WaitDialog progressDialog;
	private File saveDir;
	private String fileName;
	private String url;
	private DownloadListener listener;
	private boolean showProgress = true;

	public interface DownloadListener
	{
		void onDownloaded(File file);
	}
	
	boolean finished = true;
	
	public FileDownloadTask(Context context)
	{
		this.context = context;
		// Creates the storage directory up front so the later FileOutputStream has a parent
		// directory to write into.
		saveDir = StorageUtils.getStorageDir(context);
		if(!saveDir.exists())
			saveDir.mkdirs();
	}

	protected String downloadFile(Void... params)
	{
		String result = "";
		// Both setters must be called before execute, because a missing value throws here on the
		// background thread.
		if(StringUtils.isEmpty(url))
			throw new NullPointerException("no DownloadURL. required setURL()");
		if(StringUtils.isEmpty(fileName))
			throw new NullPointerException("no SaveFileName. required setFileName()");
		
		try 
		{
			URL urlObj = new URL(url);
			URLConnection urlConnection = urlObj.openConnection();
			// The length comes from this connection, while the bytes are read from a second stream
			// that openStream opens on the same URL.
			int fileSize = urlConnection.getContentLength();

			DataInputStream dis = new DataInputStream(urlObj.openStream());
			byte[] buffer;
			try
			{
				// A negative length means the server sent no length, so the bytes are collected in
				// 8192-byte chunks until the end of the stream; otherwise a buffer of exactly that
				// size is filled with readFully.
				if(fileSize < 0)
				{
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] chunk = new byte[8192];
					int n;
					while((n = dis.read(chunk)) != -1)
						bos.write(chunk, 0, n);
					buffer = bos.toByteArray();
				}
				else
				{
					buffer = new byte[fileSize];
					dis.readFully(buffer);
				}
			}
			finally
			{
				dis.close();
			}
			File f = new File(saveDir, fileName);
			DataOutputStream fos = new DataOutputStream(new FileOutputStream(f));
			try
			{
				fos.write(buffer);
				fos.flush();
			}
			finally
			{
				fos.close();
			}
			
			result = f.getPath();
		} 
		catch (FileNotFoundException e){ e.printStackTrace(); } 
		catch (IOException e) { e.printStackTrace(); } 
		
		return result;
	}
	
	protected void onPreExecute() 
	{
		if(showProgress)
			((Activity)context).runOnUiThread(new Runnable() 
			{
				@Override
				public void run() 
				{
					progressDialog = new WaitDialog(context);
					progressDialog.show();
					ToastHelper.showCentered(context, "다운로드를 시작합니다.");
				}
			});
	}
	
	protected String doInBackground(Void... arg0) 
	{
		return downloadFile(arg0);
	}
	
	protected void updateProgress(Integer...progress){};
	
	protected void onProgressUpdate(Integer ... progress)
	{
		updateProgress(progress);
	};
	
	protected void onPostExecute(String result)
	{
		onDownloadFinished(result);
	};
	
	protected void onDownloadFinished(String result)
	{
		finished = false;
		if(StringUtils.isEmpty(result))
		{
			if(progressDialog != null)
				progressDialog.dismiss();
			
			if(listener != null)
				listener.onDownloaded(null);
		}
		else
		{
			if(showProgress && progressDialog != null)
			{
				progressDialog.dismiss();
				ToastHelper.showCentered(context, "다운로드가 완료되었습니다.");
			}
			if(listener != null)
				listener.onDownloaded(new File(result));
		}
			
	}
	
	/**
	 * 다운로드 파일 저장될 이름
	 * */
	public void setFileName(String filename)
	{
		this.fileName = filename;
	}
	
	public void setListener(DownloadListener listener)
	{
		this.listener = listener;
	}
	
	public void setShowProgress(boolean showProgress)
	{
		this.showProgress = showProgress;
	}
	
	/**
	 * 다운로드 할 URL
	 * */
	public void setUrl(String url)
	{
		this.url = url;
	}
}
