/*
 * Calls a link-metrics web API through an Authenticator built once from the access ID and secret
 * key, and turns each JSON reply into response objects with Gson. Both queries make up to three
 * attempts and call checkWait before each one. This keeps calls on one instance spaced by
 * MainFrame.seoMozAPIWaitCount milliseconds, measured from lastAPIAccess.
 */
package scouter;

import com.google.gson.Gson;
import com.seomoz.api.authentication.Authenticator;
import com.seomoz.api.response.LinksResponse;
import com.seomoz.api.response.UrlResponse;
import com.seomoz.api.service.LinksService;
import com.seomoz.api.service.URLMetricsService;

public class MySEOmozUtil {
	Authenticator authenticator = null;
	private String accessID = "";
	private String secretKey = "";
	private Gson gson = new Gson();
	
	private long lastAPIAccess = 0;
	private boolean isCommonID = false;
	
	/**
	 * コンストラクタ
	 * @param accessID
	 * @param secretKey
	 * @param isCommonID
	 */
	public MySEOmozUtil(String accessID,String secretKey,boolean isCommonID){
			this.accessID = accessID;
			this.secretKey = secretKey;
			this.isCommonID = isCommonID;
			
			authenticator = new Authenticator();
			authenticator.setAccessID(accessID); 
			authenticator.setSecretKey(secretKey);
	}
	
	/**
	 * URLに対しMetricsを取得
	 * @param url　対象URL
	 * @param col　 対象取得項目のbitmap
	 * @return UrlResponseの結果
	 */
	public UrlResponse getUrlMetricsResult(String url,long col) {
		UrlResponse res = null;
		URLMetricsService urlMetricsService = new URLMetricsService(authenticator);
		
		// After a failed attempt r the loop sleeps r seconds: none after the first, 1 s after the
		// second and 2 s after the third before giving up. If all three attempts fail, null is
		// returned.
		boolean isRetry = true;
	    for(int r = 0 ; r < 3 ; r ++){
	    	if(isRetry){
	    		 try {
	    			 checkWait();
	    			 String response = urlMetricsService.getUrlMetrics(url,col);
	    			 // Set once the service returns, so a reply that then fails to parse still
	    			 // counts toward the spacing.
	    			 lastAPIAccess = System.currentTimeMillis();
					 res = gson.fromJson(response, UrlResponse.class);
					 if(MainFrame.DEBUG) System.out.println(res);
	    			 // A successful parse stops further attempts, and later loop passes do
	    			 // nothing.
	    			 isRetry = false;
	    		 }catch (Exception ex) {
					 try {
						Thread.sleep(r * 1000);
					 } catch (InterruptedException e) {}
				}
		     }
	     }
	     return res;
	}
	/**
	 * URLに対しLinksを取得
	 * 
	 * @param url　　　　　　対象URL
	 * @param scope　　　　　page,domain or subdomainの何れか
	 * @param fillter 　　　internal,external,follow,nofollowの組み合わせ
	 * @param sort　　　　　　順番 
	 * @param col　　　　　　取得アイテムのbitmap
	 * @param limit　　　　　リミット
	 * @return　　　　　　　対象LinkResultの配列
	 */
	public LinksResponse[] getLinksMetricsResult(String url,String scope,String fillter,String sort,long col,int limit){
	    LinksResponse[] links = null;
		String tmpURL = MyUtil.getPureUrlStr(url);
		LinksService linksService = new LinksService();
		
		// Retries and the null result after three failures work as in getUrlMetricsResult.
		boolean isRetry = true;
	    for(int r = 0 ; r < 3 ; r ++){
	    	if(isRetry){
	    		 try {
	    			 checkWait();
	    			 linksService.setAuthenticator(authenticator);
	    			 String response = linksService.getLinks(tmpURL, scope, fillter, sort, col, 0, limit);	    			 
	    			 lastAPIAccess = System.currentTimeMillis();
					 links = gson.fromJson(response, LinksResponse[].class);
					 if(MainFrame.DEBUG){
						 for(int i=0 ; i < links.length ; i++){
							 System.out.println(links[i]);
						 }
					 }
	    			 isRetry = false;
	    		 }catch (Exception ex) {
	    			 try {
							Thread.sleep(r * 1000);
					 } catch (InterruptedException e) {}
	    		 }
		     }
	     }
	     return links;
	}
	
	/**
	 * 規定秒以内であれば待ち
	 */
	private synchronized void checkWait(){
		 // lastAPIAccess is 0 at first, so the first call does not wait. Later, the thread sleeps
		 // the rest of the interval, e.g. 400 ms if the interval is 1000 and 600 ms have passed.
		 long waitLong = (System.currentTimeMillis() - lastAPIAccess);
		 if(waitLong < MainFrame.seoMozAPIWaitCount){
			 try {
				Thread.sleep(MainFrame.seoMozAPIWaitCount - waitLong);
				if(MainFrame.DEBUG) System.out.println("wait:" +(MainFrame.seoMozAPIWaitCount - waitLong));
			} catch (InterruptedException e) {}
		 }
		 
	}
}
