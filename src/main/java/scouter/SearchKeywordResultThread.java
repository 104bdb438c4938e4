/*
 * Runs one keyword analysis on its own thread: it optionally fetches Yahoo hit counts for intitle:
 * and allintitle: queries, then pages through Yahoo web results, turning each organic hit into a
 * result row and folding that row's metrics into running totals. After the search, each enabled
 * metric's average (or in-title percentage) is written to the keyword's row in the main frame,
 * staying -1 when no usable value was seen. Before finishing it joins every backlink thread held
 * in searchBLThreadArray; stopMe sets the volatile endOn flag polled by the paging and line loops
 * and passes the stop on to those threads.
 */
package scouter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SearchKeywordResultThread extends Thread
{
	private MainFrame mainFrame = null;
	private volatile boolean endOn = false;
	private int keywordSearchRankMax = 10;
	private String baseKeyword = null;
	private SearchResultPanel searchResultPanel = null;
	private KeywordRankResultPanel keywordRankResultPanel = null;
	private CommonResultModel keywordResultModel;
	public static final String yahooAPILimitMessage = "limit exceeded";

	private String logTag = "";
	/**
	 * Elements are cast to SearchBackLinkThread by stopMe, getLiveThreadCount and run; run sets
	 * the list to null at its end, and getLiveThreadCount does not check for null.
	 */
	private ArrayList searchBLThreadArray = new ArrayList();

	public static final String hrefStr = "href=\"";
	/**
	 * Result block markers: the page is re-split so that each hit starting with one of these
	 * begins its own line.
	 */
	public static final String divWStr = "<div class=\"w\">";
	public static final String divWikiStr = "<div class=\"cmm WS2am cf\">";
	public static final String retStr = System.getProperty("line.separator");
	public static final String emStartStr = "<em>";
	public static final String emEndStr = "</em>";
	/**
	 * Links pointing at this host are treated as ads and skipped without taking a rank.
	 */
	public static final String RD_YAHOO_URL = "rd.listing.yahoo.co.jp";
	public static final String DIV_WS2M = "<div id=\"WS2m\">";

	public static final String B_TAG = "<b>";
	public static final String B_TAG_E = "</b>";

	//データ集計
	private double avg_pr = -1;
	/**
	 * Each metric keeps a sum and a count of usable values; its average starts at -1, which is
	 * what gets reported if the count stays zero.
	 */
	private double total_pr = 0;
	private double count_pr = 0;
	//-----
	private double avg_links = -1;
	private double total_links = 0;
	private double count_links = 0;
	//-----
	private double avg_elinks = -1;
	private double total_elinks = 0;
	private double count_elinks = 0;
	//-----
	private double avg_mr = -1;
	private double total_mr = 0;
	private double count_mr = 0;
	//-----
	private double avg_pa = -1;
	private double total_pa = 0;
	private double count_pa = 0;
	//-----
	private double avg_da = -1;
	private double total_da = 0;
	private double count_da = 0;
	//-----
	private double intitle_per = -1;
	private double count_intitle = 0;
	private double total_intitle = 0;

	public SearchKeywordResultThread(MainFrame mainFrame, String baseKeyword, KeywordRankResultPanel keywordRankResultPanel)
	{
		this.mainFrame = mainFrame;
		this.keywordRankResultPanel = keywordRankResultPanel;
		searchResultPanel = this.keywordRankResultPanel.getSearchResultPanel();
		keywordResultModel = this.keywordRankResultPanel.getKeywordResultModel();
		logTag = "[キーワード解析]";
		this.baseKeyword = baseKeyword;

		String tmpStr = null;
		// Reset to 0 before parsing, so a non-numeric property leaves 0 and the result paging loop
		// never runs.
		keywordSearchRankMax = 0;
		tmpStr = MyUtil.myGetProperty(MainFrame.toolProperties, "KEYWORD_RANK_MAX", "10");
		if(tmpStr != null)
		{
			try
			{
				keywordSearchRankMax = Integer.parseInt(tmpStr);
			}
			catch(NumberFormatException exTmp)
			{
			}
		}
	}

	public KeywordRankResultPanel getKeywordRankResultPanel()
	{
		return keywordRankResultPanel;
	}

	public SearchResultPanel getSearchResultPanel()
	{
		return searchResultPanel;
	}

	//---------------------------------------------------
	//処理を停止する
	//---------------------------------------------------
	public synchronized void stopMe()
	{
		// Each backlink thread receives stopMe, which single-run threads ignore; the list is then
		// emptied so run's join loop has nothing left to wait on.
		endOn = true;
		//全スレッド停止
		if(searchBLThreadArray != null)
		{
			int jmax = searchBLThreadArray.size();
			SearchBackLinkThread waitThread = null;
			for(int j=0;j<jmax;j++)
			{
				waitThread = (SearchBackLinkThread)searchBLThreadArray.get(j);
				waitThread.stopMe();
			}
			searchBLThreadArray.clear();
		}
	}

	//---------------------------------------------------
	//動作中のバックリンクスレッド数を返します
	//---------------------------------------------------
	public int getLiveThreadCount()
	{
		int jmax = searchBLThreadArray.size();
		int count = 0;
		SearchBackLinkThread waitThread = null;
		for(int j=0;j<jmax;j++)
		{
			waitThread = (SearchBackLinkThread)searchBLThreadArray.get(j);
			if(waitThread != null && waitThread.isAlive())
			{
				count++;
			}
		}
		return count;
	}

	//---------------------------------------------------
	//Yahoo検索結果ページを取得する
	//---------------------------------------------------
	private StringBuilder getKeywordSearchResultYahooNormal(String srcStr, int offset, int count)
	{
		StringBuilder retStrBuf = null;
		URL tmpURL = null;
		try
		{
			tmpURL = new URL(MainFrame.createUserSearchYahooString(srcStr, offset, count));
			// A response is accepted only if non-null and longer than 10 characters; after three
			// failed tries the last, possibly short or null, result is returned.
			for(int i=0;i<3;i++)
			{
				retStrBuf = MyHttpAccessAPI.startHTTPGetContentsWithAPI(tmpURL, "UTF-8", "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.1; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30)");
				if(retStrBuf != null && retStrBuf.length() > 10)
				{
					break;
				}
				if(MainFrame.DEBUG)
				{
					System.out.println(retStrBuf);
				}
			}
			return retStrBuf;
		}
		catch(IOException ex)
		{
			if(MainFrame.DEBUG)
			{
				ex.printStackTrace();
			}
			// An IOException, from building the URL or fetching, shows a notice and returns
			// whatever the last attempt produced, possibly null.
			mainFrame.setInfo("Yahoo 検索結果取得失敗（連続リクエスト制限のう可能性があります。しばらくしてからやり直してください）");
			return retStrBuf;
		}
		finally
		{
			tmpURL = null;
			// The finally block runs on success too, so every page fetch is followed by a garbage
			// collection request.
			System.gc();
		}
	}

	//---------------------------------------------------
	//Yahoo検索結果の件数を取得します
	//---------------------------------------------------
	public static int getYahooKensu(String urlStr)
	{
		// Stays -1 when no p element holds a resultNum element, when that element has no span, or
		// when the fetch throws an IOException.
		int retKensu = -1;
		StringBuilder strBufAll = null;
		try
		{
			strBufAll = MyHttpAccess.startHTTPGetContents(new URL(urlStr), "UTF-8", "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.1; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30)");
			Document document = Jsoup.parse(strBufAll.toString());
			strBufAll = null;
			//コンテンツリスト
			Elements elements = document.getElementsByTag("p");
			int imax = elements.size();
			Element pElm = null;
			Element tmpElm = null;
			Elements tmpElms = null;
			String tmp = null;
			for(int i=0;i<imax;i++)
			{
				try
				{
					pElm = elements.get(i);
					tmpElms = pElm.getElementsByClass("resultNum");
					if(!tmpElms.isEmpty())
					{
						tmpElm = tmpElms.get(0);
						tmpElms = tmpElm.getElementsByTag("span");
						if(!tmpElms.isEmpty())
						{
							tmpElm = tmpElms.get(0);
							// Thousands separators are stripped, so a span text of "1,234" parses
							// to 1234.
							tmp = tmpElm.text().trim().replace(",", "");
							retKensu = Integer.parseInt(tmp);
						}
						// Reached only if parsing succeeded or there was no span; a parse failure
						// throws first, is swallowed, and the scan moves on to the next p.
						return retKensu;
					}
				}
				catch(Exception ex){}
			}
		}
		catch(IOException ex){}
		return retKensu;
	}

	private void yahooNormalKeywordSearch(String srcStr)
	{
		BufferedReader br = null;
		StringBuilder sb = null;
		
		int getCount = 100;
		int getStart = 0;

		int rank = 0;
		boolean inTitle = false;
		String title = "";
		String url = "";
		String str = "";

		int urlStartIdx = 0;
		int idx = 0;
		
		String pageStr = null;

		int p = 0;
		// p counts rows added so far and doubles as the start offset of the next request, so with
		// a maximum of 10 the first request asks for 100 results from offset 0.
		while(p < keywordSearchRankMax)
		{
			if(endOn)
			{
				break;
			}
			getStart = p;

			sb = getKeywordSearchResultYahooNormal(srcStr, getStart, getCount);
			if(sb == null)
			{
				// A null page ends the whole search; no further pages are tried.
				return;
			}
			//<div class="w"></div>で切って、url生成する
			try
			{
				// Line breaks are removed, a break is inserted before each result div so every hit
				// becomes one line, and em tags are dropped so highlighted words do not split
				// titles.
				pageStr = sb.toString().replaceAll(retStr, "").replaceAll(divWStr, retStr + divWStr).replaceAll(divWikiStr, retStr + divWikiStr).replaceAll(emStartStr, "").replaceAll(emEndStr, "");
				// Text before the WS2m container is discarded when present; otherwise the whole
				// page is scanned.
				idx = pageStr.indexOf(DIV_WS2M);
				if(idx != -1)
				{
					pageStr = pageStr.substring(idx);
				}
				br = new BufferedReader(new StringReader(pageStr));
				while ((str = br.readLine()) != null)
				{
					// rank is never reset between pages, so once 100 organic hits have been
					// counted later pages add nothing and paging ends through the p == getStart
					// check.
					if(rank >= getCount)
					{
						break;
					}
					if(endOn)
					{
						break;
					}
					try
					{
						if(str.startsWith(divWStr) || str.startsWith(divWikiStr))
						{
							// Keeps only the first anchor up to its closing tag; a line missing
							// either tag throws and is skipped by the catch below.
							str = str.substring(str.indexOf("<a"), str.indexOf("</a>"));
							if(str.indexOf(B_TAG) != -1)
							{
								str = str.replaceAll(B_TAG, "").replaceAll(B_TAG_E, "");
							}
							urlStartIdx = str.indexOf(hrefStr) + hrefStr.length();
							url = str.substring(urlStartIdx, str.indexOf("\"", urlStartIdx));
							//Yahooの広告排除
							if(url.indexOf(RD_YAHOO_URL) != -1)
							{
								continue;
							}
							// rank rises before the limit check, so the hit that trips the limit
							// is counted but not added.
							rank++;
							//タイトル取得
							title = str.substring(str.indexOf(">",urlStartIdx) + 1);
							inTitle = MainFrame.checkInTitle(title, srcStr);
							//指定順位まで入っているかチェックする
							if(p >= keywordSearchRankMax)
							{
								break;
							}
							addResultLine(title, url, rank, inTitle);
							p++;
						}
					}
					catch(Exception ex){}
					try
					{
						// The 500 ms pause follows every line read, whether or not it held a
						// result.
						Thread.sleep(500);
					}
					catch(InterruptedException ex){}
				}
			}
			catch(IOException ex){}
			finally
			{
				try
				{
					if(br != null)
					{
						br.close();
						br = null;
					}
				}
				catch(IOException ex){}
				pageStr = null;
			}
			//新たな結果が得られなければ終了
			if(p == getStart)
			{
				break;
			}
		}
		System.gc();
	}

	private void addResultLine(String siteTitle, String siteURL, int rank, boolean inTitle)
	{
		// A null row is neither counted nor added to the model.
		CommonResultLine commonResultLine = MainFrame.getResultLine(baseKeyword, siteURL, siteTitle, rank, inTitle, 0);
		if(commonResultLine != null)
		{
			if(MainFrame.isGetPR)
			{
				int pr = commonResultLine.getPr();
				if(pr >= 0)
				{
					total_pr += pr;
					count_pr++;
				}
			}
			if(MainFrame.isGetTopInTitle)
			{
				// Every row adds to the in-title total; only rows with a non-empty getInTitle
				// value count as hits.
				if(commonResultLine.getInTitle() != null && !commonResultLine.getInTitle().isEmpty())
				{
					count_intitle++;
				}
				total_intitle++;
			}
			if(MainFrame.isGetBL)
			{
				int val = commonResultLine.getBl();
				if(val >= 0)
				{
					total_elinks += val;
					count_elinks++;
				}
			}
			if(MainFrame.isGetBLALL)
			{
				int val = commonResultLine.getBlAll();
				if(val >= 0)
				{
					total_links += val;
					count_links++;
				}
			}
			if(MainFrame.isGetMR)
			{
				int val = commonResultLine.getMozRank();
				// MozRank accepts only values above zero, while the other metrics also accept
				// zero.
				if(val > 0)
				{
					total_mr += val;
					count_mr++;
				}
			}
			if(MainFrame.isGetPA)
			{
				int val = commonResultLine.getPa();
				if(val >= 0)
				{
					total_pa += val;
					count_pa++;
				}
			}
			if(MainFrame.isGetDA)
			{
				int val = commonResultLine.getDa();
				if(val >= 0)
				{
					total_da += val;
					count_da++;
				}
			}
			getKeywordResultModel().addLine(commonResultLine);
			
			System.gc();
		}
	}

	//----------------
	//スレッドの処理本体
	//----------------
	public void run()
	{
		//■スレッドのルート
		//スレッド開始アイコン
		searchResultPanel.setTabIcon(true);
		keywordRankResultPanel.setMenuIcon(true);
		keywordRankResultPanel.setTabIcon(true);
		mainFrame.setInfo(logTag + " 開始: " + getBaseKeyword());

		String encStr = "";
		try
		{
			// If encoding fails encStr stays empty and the count queries carry only the operator.
			encStr = URLEncoder.encode(baseKeyword, "UTF-8");
		}
		catch(UnsupportedEncodingException ex)
		{
		}

		//intitle検索
		if(MainFrame.isGetIntitle)
		{
			int intitle = getYahooKensu("http://search.yahoo.co.jp/search?p=intitle:" + encStr);
			mainFrame.setIntColValue(getBaseKeyword(), intitle, ResultMozTableModel.INTITLE_COL);
		}
		//allintitle検索
		if(MainFrame.isGetAllIntitle)
		{
			int allintitle = getYahooKensu("http://search.yahoo.co.jp/search?p=allintitle:" + encStr);
			mainFrame.setIntColValue(getBaseKeyword(), allintitle, ResultMozTableModel.ALLINTITLE_COL);
		}

		// The top-results search runs only when at least one per-row metric is enabled; the
		// intitle counts above do not depend on it.
		if(MainFrame.isGetPR
			|| MainFrame.isGetTopInTitle
			|| MainFrame.isGetBL
			|| MainFrame.isGetBLALL
			|| MainFrame.isGetMR
			|| MainFrame.isGetPA
			|| MainFrame.isGetDA
			)
		{
			//Topサーチ
			mainFrame.setInfo(logTag + " キーワード Topサーチ開始: " + getBaseKeyword());
			yahooNormalKeywordSearch(getBaseKeyword());
			if(MainFrame.isGetPR)
			{
				// count_pr > 0 prevents dividing by zero; for example a total of 12 over 4 rows
				// gives 3.0.
				if(total_pr >= 0 && count_pr > 0)
				{
					avg_pr = total_pr / count_pr;
				}
				mainFrame.setDoubleColValue(getBaseKeyword(), avg_pr, ResultMozTableModel.AVG_PR_COL);
			}
			if(MainFrame.isGetTopInTitle)
			{
				// Both values are doubles, so 3 in-title hits out of 10 lines gives 30.0. With no
				// lines it stays -1.
				if(total_intitle > 0)
				{
					intitle_per = count_intitle / total_intitle * 100;
				}
				mainFrame.setDoubleColValue(baseKeyword, intitle_per, ResultMozTableModel.TOP_INTITLE_COL);
			}
			if(MainFrame.isGetBL)
			{
				if(total_elinks >= 0 && count_elinks > 0)
				{
					avg_elinks = total_elinks / count_elinks;
				}
				mainFrame.setDoubleColValue(getBaseKeyword(), avg_elinks, ResultMozTableModel.AVG_EX_LINK_COL);
			}
			if(MainFrame.isGetBLALL)
			{
				if(total_links >= 0 && count_links > 0)
				{
					avg_links = total_links / count_links;
				}
				mainFrame.setDoubleColValue(getBaseKeyword(), avg_links, ResultMozTableModel.AVG_LINK_COL);
			}
			if(MainFrame.isGetMR)
			{
				if(total_mr >= 0 && count_mr > 0)
				{
					avg_mr = total_mr / count_mr;
				}
				mainFrame.setDoubleColValue(getBaseKeyword(), avg_mr, ResultMozTableModel.AVG_MOZ_RANK_COL);
			}
			if(MainFrame.isGetPA)
			{
				if(total_pa >= 0 && count_pa > 0)
				{
					avg_pa = total_pa / count_pa;
				}
				mainFrame.setDoubleColValue(getBaseKeyword(), avg_pa, ResultMozTableModel.AVG_PA_COL);
			}
			if(MainFrame.isGetDA)
			{
				if(total_da >= 0 && count_da > 0)
				{
					avg_da = total_da / count_da;
				}
				mainFrame.setDoubleColValue(getBaseKeyword(), avg_da, ResultMozTableModel.AVG_DA_COL);
			}
		}

		//全バックリンク解析スレッドが終了するのを待つ
		if(searchBLThreadArray != null)
		{
			// Waits for each backlink thread in list order; an interrupt while joining one is
			// logged in debug mode and the loop moves on to the next.
			int jmax = searchBLThreadArray.size();
			SearchBackLinkThread backLinkThread = null;
			for(int j=0;j<jmax;j++)
			{
				try
				{
					backLinkThread = (SearchBackLinkThread)searchBLThreadArray.get(j);
					try
					{
						backLinkThread.join();
						backLinkThread = null;
					}
					catch(InterruptedException ex)
					{
						if(MainFrame.DEBUG){ex.printStackTrace();}
					}
				}
				catch(Exception exTmp3){}
			}
			searchBLThreadArray.clear();
			// After this, stopMe's null check skips the list.
			searchBLThreadArray = null;
		}
		if(!endOn)
		{
			mainFrame.setInfo(logTag + " 完了: " + getBaseKeyword());
		}
		else
		{
			mainFrame.setInfo(logTag + " 中断：" + getBaseKeyword());
		}
		keywordRankResultPanel.setMenuIcon(false);
		keywordRankResultPanel.setTabIcon(false);
	}

	//----------------
	//getter
	//----------------
	public String getBaseKeyword()
	{
		return baseKeyword;
	}

	public CommonResultModel getKeywordResultModel()
	{
		return keywordResultModel;
	}

}
