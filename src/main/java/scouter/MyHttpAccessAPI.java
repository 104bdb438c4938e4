/*
 * Fetches a URL with GET while keeping at least MainFrame.yahooAPIWaitCount milliseconds between
 * consecutive connects, tracked in the static lastAPIAccess. The method is synchronized on the
 * class, so the wait, the connect and the timestamp update run for one caller at a time.
 */
package scouter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyHttpAccessAPI{
	private static String crlf = System.getProperty("line.separator");
	private static long lastAPIAccess = 0l;

	public synchronized static StringBuilder startHTTPGetContentsWithAPI(URL myURL,String encode,String ua) {
		StringBuilder sb = new StringBuilder();
		BufferedReader br = null;
		HttpURLConnection http = null;
			
		try{
			http  = (HttpURLConnection)myURL.openConnection();
			http.setConnectTimeout(20000);
			http.setReadTimeout(20000);
			http.setUseCaches(false);
			http.setRequestMethod("GET");
			http.setRequestProperty("Accept-Language", "ja");
			if(ua.equals("Mozilla/4.0 (compatible; GoogleToolbar 7.4.3607.2246; Windows 6.2; MSIE 9.10.9200.16453)")){
				http.setRequestProperty("Host", "clients1.google.co.jp");
			}
			http.setRequestProperty("Connection", "Keep-Alive");
			http.setRequestProperty("User-Agent", ua);
			
			String lineStr = null;
			// 前回アクセスから規定時間経っていなければ待つ
			long waitLong = (System.currentTimeMillis() - lastAPIAccess);
			// Example: with a wait count of 1000 and the last connect 300 ms ago, the thread
			// sleeps 700 ms. An interrupt just ends the sleep early.
			if(waitLong < MainFrame.yahooAPIWaitCount){
				try {
					Thread.sleep(MainFrame.yahooAPIWaitCount - waitLong);
				} catch (InterruptedException e) {}
			}
			
			// The timestamp is taken at connect, before the body is read.
			http.connect(); lastAPIAccess = System.currentTimeMillis();
			br = new BufferedReader(new InputStreamReader(http.getInputStream(),encode));
			while((lineStr = br.readLine()) != null){
				sb.append(lineStr).append(crlf);
			}
		}catch(IOException e){
		}finally{
			if(br != null){
	    		try{ br.close(); }catch(IOException ex){}
	    		br = null;
	    	}
    		if(http != null){
    			http.disconnect(); http = null;
    		}
		}
		return sb;
	}
	
	
}
