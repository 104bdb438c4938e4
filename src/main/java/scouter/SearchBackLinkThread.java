/*
 * Runs one backlink lookup for a single URL on its own thread: it asks the shared link-metrics
 * client for external and/or internal page-to-page links, depending on which words the filter
 * string contains, and appends each returned link as a row to the panel's result model. Each query
 * is attempted up to three times until a non-null array comes back or a stop is requested.
 * Stopping is cooperative through the volatile endOn flag: stopSingle always sets it, stopMe only
 * outside single-run mode, and in batch mode the row loop also copies MainSearchThread's global
 * stop flag. Status text and busy icons on the panel bracket the run.
 */
package scouter;

import com.seomoz.api.response.LinksResponse;

import java.io.File;

//------------------------------------------------------
//バックリンク解析を実施するスレッド
//------------------------------------------------------
public class SearchBackLinkThread extends Thread
{
	//初期化
	private MainFrame mainFrame = null;
	/**
	 * Written by stop calls from other threads and polled by run, hence volatile; once set it is
	 * never cleared.
	 */
	private volatile boolean endOn = false;
	private String blUrl = null;
	private CommonResultModel backLinkResultModel;
	private BackLinkResultPanel backLinkResultPanel;
	private CommonResultModel keywordResultModel;
	public static final String yahooAPILimitMessage = "limit exceeded";

	private String logTag = "";
	private int searchBLMax = 0;
	private String searchKeyword = "";
	private int searchRank = 0;
	private File autoSaveDir = null;
	private boolean isSingleRunMode;
	private final String tmpHttpStr = "http://";
	private String fillter = "external";

	//---------------------------------------------------
	//コンストラクタ
	//---------------------------------------------------
	public SearchBackLinkThread(MainFrame mainFrame, String keyword, String url, int rank, BackLinkResultPanel backLinkResultPanel, File autoSaveDir, boolean isSingleRunMode, String fillter)
	{
		this.mainFrame = mainFrame;
		this.backLinkResultPanel = backLinkResultPanel;
		backLinkResultModel = this.backLinkResultPanel.getBackLinkResultModel();
		logTag = "[バックリンク解析]";
		// Read once here, so a later change to the panel's blMax does not affect a thread that is
		// already constructed.
		searchBLMax = this.backLinkResultPanel.blMax;
		blUrl = url;
		searchKeyword = keyword;
		searchRank = rank;
		this.autoSaveDir = autoSaveDir;
		this.isSingleRunMode = isSingleRunMode;
		this.fillter = fillter;
	}

	public void stopMe()
	{
		// In single-run mode a batch-wide stop leaves this thread running; only stopSingle ends
		// it.
		if(!isSingleRunMode)
		{
			endOn = true;
		}
	}

	public void stopSingle()
	{
		endOn = true;
	}

	public boolean isIsSingleRunMode()
	{
		return isSingleRunMode;
	}

	public static final String EX_LINK_STR = "外部:";
	public static final String IN_LINK_STR = "内部:";
	private void addBLResultLine(String siteTitle, String siteURL, int rank, boolean isInternal)
	{
		String headStr = EX_LINK_STR;
		if(isInternal)
		{
			headStr = IN_LINK_STR;
		}
		// The first column gets the prefix plus the analysed URL, so external and internal rows
		// for the same URL stay distinguishable; both callers pass a null title.
		CommonResultLine commonResultLine = MainFrame.getResultLine(headStr + blUrl, siteURL, siteTitle, rank, false, 1);
		backLinkResultModel.addLine(commonResultLine);
	}

	//---------------------------------------------------
	//実行部分
	//---------------------------------------------------
	public void run()
	{
		try
		{
			//■スレッドのルート
			if(mainFrame != null)
			{
				mainFrame.setInfo(logTag + " 開始: " + blUrl);
			}
			//スレッド開始アイコン
			backLinkResultPanel.setMenuIcon(true);
			backLinkResultPanel.setTabIcon(true);

			LinksResponse[] links = null;
			// The filter is matched by substring, so a value containing both words runs both
			// passes, external first.
			if(fillter.indexOf("external") != -1)
			{
				//External Link
				for(int r = 0;r<3;r++)
				{
					// A null array counts as failure: at most three calls are made, stopping early
					// on a non-null result or when endOn is set (one call is still made even if it
					// already was).
					links = MainFrame.mySEOmozUtil.getLinksMetricsResult(blUrl, "page_to_page", "external", "page_authority", 5L, searchBLMax);
					if(links != null || endOn)
					{
						break;
					}
				}
				if(links != null)
				{
					if(MainFrame.DEBUG)
					{
						System.out.println("External ResultCount:" + links.length);
						for(int i = 0;i<links.length;i++)
						{
							System.out.println(links[i]);
						}
					}
					for(int i = 0;i<links.length;i++)
					{
						try
						{
							if(endOn)
							{
								break;
							}
							// Once the global stop is seen this row is not added, endOn becomes
							// true and the next iteration breaks.
							if(!isSingleRunMode && MainSearchThread.endOn)
							{
								endOn = true;
							}
							else
							{
								addBLResultLine(null, (tmpHttpStr + links[i].getUu()), i + 1, false);
							}
						}
						catch(Exception ex)
						{
							if(MainFrame.DEBUG)
							{
								ex.printStackTrace();
							}
						}
					}
				}
			}
			// links is reused here; if the internal query stays null after its tries, no internal
			// rows are added.
			if(fillter.indexOf("internal") != -1)
			{
				//Internal Link
				for(int r = 0;r<3;r++)
				{
					links = MainFrame.mySEOmozUtil.getLinksMetricsResult(blUrl, "page_to_page", "internal", "page_authority", 5L, searchBLMax);
					if(links != null || endOn)
					{
						break;
					}
				}
				if(links != null)
				{
					if(MainFrame.DEBUG)
					{
						System.out.println("Internal ResultCount:" + links.length);
						for(int i = 0;i<links.length;i++)
						{
							System.out.println(links[i]);
						}
					}
					for(int i = 0;i<links.length;i++)
					{
						try
						{
							if(endOn)
							{
								break;
							}
							if(!isSingleRunMode && MainSearchThread.endOn)
							{
								endOn = true;
							}
							else
							{
								addBLResultLine(null, (tmpHttpStr + links[i].getUu()), i + 1, true);
							}
						}
						catch(Exception ex)
						{
							if(MainFrame.DEBUG)
							{
								ex.printStackTrace();
							}
						}
					}
				}
			}
			if(mainFrame != null)
			{
				// The message reports completion or interruption depending on whether any stop was
				// seen.
				if(!endOn)
				{
					mainFrame.setInfo(logTag + " 完了: " + blUrl);
				}
				else
				{
					mainFrame.setInfo(logTag + " 中断：" + blUrl);
				}
			}
			//スレッド停止アイコン
			backLinkResultPanel.setMenuIcon(false);
			backLinkResultPanel.setTabIcon(false);
		}
		catch(Exception ex)
		{
			// An exception thrown earlier in the body skips the icon reset above.
			if(MainFrame.DEBUG)
			{
				ex.printStackTrace();
			}
		}
	}

	//---------------------------------------------------
	//getter
	//---------------------------------------------------
	public CommonResultModel getKeywordResultModel()
	{
		return keywordResultModel;
	}
}
