/*
 * Static HTTP helpers that fetch text. One does a plain GET and returns the whole body. One does a
 * rank lookup that parses the integer after the last colon of a fixed host's reply. One writes a
 * request body before reading the reply. Each opens its own HttpURLConnection, reads the response
 * through a BufferedReader, then closes the reader and disconnects in a finally block. The first
 * two swallow errors and report them through their return value, while startConnection passes
 * IOExceptions to its caller.
 */
package scouter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyHttpAccess {
	private static String crlf = System.getProperty("line.separator");

	/**
	 * Synchronized on the class, so concurrent callers run one GET at a time. Each line is stored
	 * with the platform line separator after it. On an IOException the text read so far, possibly
	 * empty, is returned instead of an error.
	 */
	public synchronized static StringBuilder startHTTPGetContents(URL myURL,String encode,String UserAgent){
		StringBuilder sb = new StringBuilder();
		BufferedReader br = null;
		HttpURLConnection http = null;
		try{
			http  = (HttpURLConnection)myURL.openConnection();
			http.setConnectTimeout(20000);
			http.setReadTimeout(20000);
			http.setUseCaches(false);
			http.setRequestMethod("GET");
			http.setRequestProperty("User-Agent", UserAgent);
			String lineStr = null;
			http.connect();
			br = new BufferedReader(new InputStreamReader(http.getInputStream(),encode));
			while((lineStr = br.readLine()) != null){
				sb.append(lineStr).append(crlf);
			}
		}catch(IOException e){
		}finally{
			if(br != null){
	    		try{ br.close(); br = null; }catch(IOException ex){}
	    	}
	    	if(http != null){
	    		http.disconnect(); http = null;
	    	}
		}
		return sb;
	}
	
	
	/**
	 * Returns -1 when the status is not 200 or any exception occurs, -3 when the body does not end
	 * in an integer, and otherwise that integer.
	 */
	public static int getPageRank(String reqStr)
    {
		BufferedReader reader = null;
		StringBuilder retBuf = new StringBuilder();
		
        int ret = -1 ;
        
        //ToolBarの情報確認/
        HttpURLConnection urlconn = null;
        try
        {
            // reqStr is used as the path and query on port 80 of the fixed host.
            URL url = new URL("http", "toolbarqueries.google.co.jp", 80, reqStr);
            
            urlconn = (HttpURLConnection)url.openConnection();
            
            urlconn.setConnectTimeout(60000);
            urlconn.setReadTimeout(60000);
            urlconn.setRequestMethod("GET");
            
            urlconn.setInstanceFollowRedirects(false);
            
            //ヘッダ情報
            urlconn.setRequestProperty("Host", "toolbarqueries.google.co.jp");
            urlconn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 6.1; ja; rv:1.9.2.13) Gecko/20101203 Firefox/3.6.13 GTB7.1 GoogleToolbarFF 7.1.20101113");   
            urlconn.setRequestProperty("Accept-Language", "ja,en-us;q=0.7,en;q=0.3");
            urlconn.setRequestProperty("Accept-Charset", "Shift_JIS,utf-8;q=0.7,*;q=0.7");
            
            urlconn.setUseCaches(false);
            
            urlconn.connect();
            if(MainFrame.DEBUG){
            	System.out.println("リクエストコード[" + reqStr + "] ");
                System.out.println("レスポンスコード[" + urlconn.getResponseCode() + "] "  +
                    "レスポンスメッセージ[" + urlconn.getResponseMessage() + "]" );
            	System.out.println("\n---- ボディ ----");
            }

            if(urlconn.getResponseCode() == 200){
                String line;
                reader = new BufferedReader(new InputStreamReader(urlconn.getInputStream()));
                while ((line = reader.readLine()) != null){
                	retBuf.append(line);
                }
                
                try{
    	            // Lines are joined without separators, then the text after the last colon is
    	            // parsed. For a body "Rank_1:1:5" this is "5", giving 5. With no colon,
    	            // lastIndexOf gives -1 and the whole body is parsed.
    	            String rankInt = retBuf.substring(retBuf.lastIndexOf(":") +1);
    	            ret = Integer.parseInt(rankInt);
                }catch(NumberFormatException ne){
                	ret = -3;
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
        	try
            {
        		if(reader != null){
        			reader.close(); reader = null;
        		}
                if(urlconn != null){
                	urlconn.disconnect(); urlconn = null;
        		}
            } catch (Exception ex) { }
        	System.gc();
        }
        return ret;
    }
	
	
    public static StringBuffer startConnection(URL url,String postStr,String encode) throws IOException{
        StringBuffer retBuf = new StringBuffer();
        HttpURLConnection http = (HttpURLConnection)url.openConnection();
        // With output enabled and no method set, HttpURLConnection sends the request as a POST
        // carrying postStr.
        http.setDoOutput(true);
        http.setRequestProperty("Accept-Language", "ja");
        http.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; GoogleToolbar 2.0.114-big; Windows XP 5.1)");
        
        http.setReadTimeout(10000);
        http.setConnectTimeout(10000);
        http.setUseCaches(false);
        // The body is written with the platform default charset, and the stream is closed before
        // the response is read, which completes the request.
        OutputStream os = http.getOutputStream();
        PrintStream  ps = new PrintStream(os);
        ps.print(postStr);
        if(ps != null){
        	ps.close(); ps = null;
        }
        
        BufferedReader br = null;
        String s;
        try{
        	br = new BufferedReader(new InputStreamReader(http.getInputStream(),encode));
        	while((s = br.readLine()) != null){
        		retBuf.append(s);
        	}
        }finally{
        	// The reader and the connection are released also after a read error or an error status.
        	if(br != null){
        		try{ br.close(); }catch(IOException ex){}
        		br = null;
        	}
        	http.disconnect();
        }
        return retBuf;
    }
    
}
