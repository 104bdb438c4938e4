/*
 * Fetches one web page over HTTP and returns a map holding its meta keywords, its links sorted
 * into inner and outside, or both. analyzeMetaKeyword picks a charset from the argument, then from
 * the Content-Type header, then from a meta http-equiv tag read over a first connection, and
 * otherwise uses JISAUTODETECT. It then opens a second connection to read the page with that
 * charset. metaEncodeSearch and metaKeywordSearch walk the NekoHTML DOM depth-first and stop at
 * BODY. If the first connection fails, the map is returned empty.
 */
package scouter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cyberneko.html.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ParseNeko {
	/**
	 * Possible keys are META_KEYWORDS (String[]) when isMetaGet is set, and INNER_LINK and
	 * OUTSIDE_LINK (ArrayList<String>) when isLinkGet is set; isDomainOutSide only picks how link
	 * hosts are compared, and encode may be null to detect the charset.
	 */
	public static HashMap analyzeMetaKeyword(String baseUrlString, String encode,boolean isMetaGet,boolean isLinkGet,boolean isDomainOutSide) {
		BufferedReader br = null;
		String use_encode = null;
		HashMap ht = new HashMap();
		URL url = null;
		HttpURLConnection httpURLConnection = null;
		DOMParser parser = null;
		Document doc =null;
		Element root =null;
		String tmpStr = null;
		String baseDomain = MyUtil.getDomain(baseUrlString);
		InetAddress baseIP = null;

		// aタグのhref属性を抽出するための正規表現
		Pattern hrefPatterrn = Pattern.compile("<a href=['\"]([^'\"]+)['\"].*?</a>", Pattern.CASE_INSENSITIVE);		
		
		
		// Any failure to open or connect here returns the still empty map, so callers see no keys
		// at all.
		try{
			url = new URL(baseUrlString);
			httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setConnectTimeout(20000);
			httpURLConnection.setReadTimeout(20000);
			httpURLConnection.connect();
		}catch(Exception ex){
			if(MainFrame.DEBUG){
				Logger.getLogger(ParseNeko.class.getName()).log(Level.SEVERE, null, ex);
			}
			if(httpURLConnection != null){
				httpURLConnection.disconnect();
				httpURLConnection = null; 
			}
			return ht;
		}

		// The header map's value is a List, so toString gives text such as "[text/html;
		// charset=UTF-8]".
		if(encode == null){
			Map headers = httpURLConnection.getHeaderFields();
			Iterator it = headers.keySet().iterator();
			
			while(it.hasNext()){
				String key = (String)it.next();
				String key1 = "CHARSET=";
				if(key != null){
					if(key.equalsIgnoreCase("Content-Type")){
						//取得できたのでブレーク
						tmpStr = headers.get(key).toString();
						if(tmpStr != null && tmpStr.length() > 0){
							tmpStr = tmpStr.toUpperCase();
							int idx = tmpStr.indexOf(key1);	
							if(idx > 0){
								// The value is cut between CHARSET= and the closing bracket:
								// "[TEXT/HTML; CHARSET=UTF-8]" gives "UTF-8", already uppercased.
								String head_encode = tmpStr.substring(tmpStr.indexOf(key1) + key1.length(),tmpStr.indexOf("]"));
								// An empty value or the literal NONE leaves use_encode null, so
								// the meta tag is tried next.
								if(!head_encode.equals("NONE") && head_encode.length() > 0){
									use_encode = head_encode;
								}
								if(MainFrame.DEBUG){
								}
								break;
							}
						}					
					}
				}
			}		
		}else{
			use_encode = encode;
		}				
		// With no charset from the argument or header, the first connection's stream is read only
		// to find a meta charset.
		if(use_encode == null){
			// HTMLのHEADからエンコードを見出してみる
			try{
				br = new BufferedReader(
						new InputStreamReader(httpURLConnection.getInputStream(), "JISAUTODETECT"));
			}catch(Exception ex){
				if(MainFrame.DEBUG){
					ex.printStackTrace();
				}
				// If even the reader cannot be built, the meta scan is skipped and JISAUTODETECT
				// is used directly.
				use_encode = "JISAUTODETECT";				
			}
			if(use_encode == null){
				String line = null;
				StringBuilder metaStrBuilder = new StringBuilder();
				try{
					while((line = br.readLine()) != null){
						String uLine = line.toUpperCase().trim();
						// Only a trimmed line that starts exactly with <BODY> stops the scan, so
						// "<BODY class=...>" does not.
						if(uLine.startsWith("<BODY>")){
							break;
						}						
						// Only lines that begin with a HEAD or META tag are kept, so a meta tag
						// that does not start its own line is not seen.
						if(uLine.startsWith("<HEAD") || uLine.startsWith("<META") || uLine.startsWith("</HEAD")){
							if(uLine.startsWith("<META") && uLine.endsWith("/>")){
								line = line.replaceAll("/>",">");
							}
							metaStrBuilder.append(line);
						}	
					}						
				}catch(IOException ex){
				}
				try{
					tmpStr = metaStrBuilder.toString();
					parser = new DOMParser();
					parser.parse(new InputSource(new StringReader(tmpStr)));
					doc = parser.getDocument();
					root = doc.getDocumentElement();
					String meta_encode = metaEncodeSearch(root,baseUrlString,"JISAUTODETECT");
					if(meta_encode != null && meta_encode.length() > 0 && !meta_encode.equals("NONE")){
						use_encode = meta_encode;
					}else{
						use_encode = "JISAUTODETECT";
					}
				}catch(Exception ex){
					if(MainFrame.DEBUG){
						ex.printStackTrace();
					}
					use_encode = "JISAUTODETECT";
				}finally{
					line = null;
					parser = null;
					doc =null;
					metaStrBuilder = null;
					tmpStr = null;
				}			
			}
		}

		// The first stream has already been partly consumed, so it is dropped and the page is
		// fetched again from the start below.
		if(httpURLConnection != null){
			httpURLConnection.disconnect();
			httpURLConnection = null;
		}	
		if(br != null){
			try {br.close();} catch (IOException ex) {}
			br = null;
		}
		if(httpURLConnection == null){
			try{
				httpURLConnection = (HttpURLConnection) url.openConnection();
				httpURLConnection.setConnectTimeout(20000);
				httpURLConnection.setReadTimeout(20000);
				httpURLConnection.connect();			
			}catch(IOException ioe){
				// A failed second connection also returns the map with no keys.
				return ht;
			}
		}

		// A header or meta charset that Java does not know, or that is not a legal name (quoted, or
		// with text after it), falls back here, so the InputStreamReader constructor below does not
		// throw.
		try{
			if(Charset.isSupported(use_encode) == false){
				use_encode = "JISAUTODETECT";
			}
		}catch(IllegalArgumentException ex){
			use_encode = "JISAUTODETECT";
		}
		String line = null;
		StringBuilder htmlHeadSB = new StringBuilder();
		StringBuilder htmlAllSB = new StringBuilder();
		// Every line read goes into htmlAllSB, and head and meta lines also go into htmlHeadSB
		// when meta keywords are wanted.
		try{
			br = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(),use_encode));
			while((line = br.readLine()) != null){
				if(isMetaGet){
					String uLine = line.toUpperCase().trim();
					if(uLine.startsWith("<HEAD") || uLine.startsWith("<META") || uLine.startsWith("</HEAD")){
						if(uLine.startsWith("<META") && uLine.endsWith("/>")){
							line = line.replaceAll("/>",">");
						}					
						htmlHeadSB.append(line);
					}
					// Reading stops at <BODY> only when links are not wanted, because link
					// extraction needs the whole page.
					if(!isLinkGet && uLine.startsWith("<BODY>")){
						break;
					}
				}					
				htmlAllSB.append(line);
			}
			if(isMetaGet){
				tmpStr = htmlHeadSB.toString();
				htmlHeadSB = null;
				parser = new DOMParser();
				parser.parse(new InputSource(new StringReader(tmpStr)));
				doc = parser.getDocument();
				root = doc.getDocumentElement();
				String metaString = metaKeywordSearch(root,baseUrlString,use_encode);
				// The first separator found past index 0, tried in the order comma, space,
				// ideographic comma, ideographic space, splits the string: "a,b c" gives ["a","b
				// c"]. ",a" stays one element, and an empty string gives one empty element. Parts
				// are not trimmed.
				String[] metaKeywords = {metaString};
				
				if(metaString.isEmpty()){
				}else if(metaString.indexOf(",") > 0){
					metaKeywords = metaString.split(",");
				}else if(metaString.indexOf(" ") > 0){
					metaKeywords = metaString.split(" ");
				}else if(metaString.indexOf("、") > 0){
					metaKeywords = metaString.split("、");
				}else if(metaString.indexOf("　") > 0){
					metaKeywords = metaString.split("　");
				}
				metaString = null;
				ht.put("META_KEYWORDS", metaKeywords);
				parser = null;
				doc =null;
				root =null;
			}
			if(isLinkGet){
				// If the base host cannot be resolved, the exception ends the try, so no link keys
				// are stored, while META_KEYWORDS may already be in the map.
				baseIP = InetAddress.getByName(baseDomain);
				tmpStr = htmlAllSB.toString();
				ArrayList<String> innerLinkList = new ArrayList();
				ArrayList<String> outsideLinkList = new ArrayList();
				Matcher matcher = hrefPatterrn.matcher(tmpStr);
				while (matcher.find()){
					// Whitespace inside the href is removed; anything not starting with "http",
					// such as a relative path or "#top", counts as inner without any host check.
					String hrefUrlStr = matcher.group(1).replaceAll("\\s", "");
					if(!hrefUrlStr.startsWith("http")){
						innerLinkList.add(hrefUrlStr);
						continue;
					}
					String tmpDomain = MyUtil.getBaseHost(hrefUrlStr);
					// When false, hosts are compared by resolved address, so each absolute link
					// costs a DNS lookup and an unresolvable host counts as outside. When true,
					// only exact host-string equality counts as inner.
					if(!isDomainOutSide){
						InetAddress tmpIP = null;
						try{
							tmpIP = InetAddress.getByName(tmpDomain);
						}catch(IOException ex){
						}
						if(baseIP.equals(tmpIP)){
							innerLinkList.add(hrefUrlStr);
						}else{
							outsideLinkList.add(hrefUrlStr);
						}
					}else{
						if(baseDomain.equals(tmpDomain)){
							innerLinkList.add(hrefUrlStr);
						}else{
							outsideLinkList.add(hrefUrlStr);
						}
					}
				}
				ht.put("INNER_LINK",innerLinkList);
				ht.put("OUTSIDE_LINK",outsideLinkList);
			}
		}catch(Exception exception){
		}finally{
			if(httpURLConnection != null){
				httpURLConnection.disconnect();
				httpURLConnection = null;
			}
			if(br != null){
				try {br.close();} catch (IOException ex) {}
				br = null;
			}		
			htmlAllSB = null;
			htmlHeadSB = null;
			line = null;		
			parser = null;
			doc =null;
			tmpStr = null;
		}
		
		System.gc();
		return ht;
	}
	
	/**
	 * Returns the part after CHARSET= of the first META tag whose HTTP-EQUIV is Content-Type,
	 * uppercased and trimmed, or null when there is none; "text/html; charset=Shift_JIS" gives
	 * "SHIFT_JIS". urlString is used only in debug output.
	 */
	private static String metaEncodeSearch(Element elm,String urlString,String use_encode) throws Exception{
		NodeList children = elm.getChildNodes();
		Node child;
		Element tmpElm;
		int len;
		String retString = null;
		String siteEncode = null;
		if(children != null) {
			len = children.getLength();
			for (int i = 0; i < len; i++) {
			   child = children.item(i);
			   if(child.getNodeType() == Node.ELEMENT_NODE) {
				tmpElm = (Element)child;
				// BODY ends the loop at this level only; a parent level still goes on to its next
				// sibling.
				if(tmpElm.getTagName().equalsIgnoreCase("BODY")){
					break;
				}
				if(tmpElm.getTagName().equalsIgnoreCase("HEAD")){
				}
				if(tmpElm.getTagName().equals("META") 
						&& tmpElm.getAttribute("HTTP-EQUIV").equalsIgnoreCase("CONTENT-TYPE")){
						String[] value = tmpElm.getAttribute("CONTENT").trim().toUpperCase().split("CHARSET=");
						if(value.length > 1 &&
								value[1].length() > 0){
							siteEncode = value[1].trim();
							if(MainFrame.DEBUG){
								System.out.println("SITE_ENCODE:"+ siteEncode+ ":"+  urlString);
								
							}
							retString = siteEncode;
							break;
						}					
				}
				// Elements that did not supply a charset are searched recursively, and the first
				// non-empty result ends the walk.
				retString = metaEncodeSearch(tmpElm,urlString,use_encode);
				if(retString != null && retString.length() > 0){
					break;
				}
			   		
			   }				  
			}
		}
		children = null;
		return retString;		
	}
	/**
	 * Same depth-first walk as metaEncodeSearch, but it returns the trimmed CONTENT of the first
	 * META tag whose NAME is KEYWORDS and whose content is not empty. It returns "" rather than
	 * null when none is found, which analyzeMetaKeyword relies on when it calls isEmpty.
	 */
	private static String metaKeywordSearch(Element elm,String urlString,String use_encode) throws Exception{
		NodeList children = elm.getChildNodes();
		Node child;
		Element tmpElm;
		int len;
		String retString = "";
		
		if(children != null) {
			len = children.getLength();
			for (int i = 0; i < len; i++) {
			   child = children.item(i);
			   if(child.getNodeType() == Node.ELEMENT_NODE) {
				tmpElm = (Element)child;
				if(tmpElm.getTagName().equalsIgnoreCase("BODY")){
					break;
				}
				if(tmpElm.getTagName().equalsIgnoreCase("META") && tmpElm.getAttribute("NAME").equalsIgnoreCase("KEYWORDS")){
					String metaKeywords = tmpElm.getAttribute("CONTENT").trim();
					if(metaKeywords.length() > 0){
						retString = metaKeywords;
						break;
					}
				}
				retString = metaKeywordSearch(tmpElm,urlString,use_encode);
				if(retString.length() > 0){
					break;
				}
			   }				  
			}
		}
		children = null;
		return retString;
	}
}
