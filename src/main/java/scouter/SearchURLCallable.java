package scouter;

import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

public class SearchURLCallable implements Callable {
	private SearchURLFrame searchURLFrame = null;
	volatile boolean endOn = false;

	public SearchURLCallable(SearchURLFrame searchURLFrame) {
		this.searchURLFrame = searchURLFrame;
	}

	public void stopMe() {
		endOn = true;
	}

	/**
	 * Works through row 0 of uRLBaseModel until the model is empty or stopMe is called; always
	 * returns true.
	 */
	public Object call() throws Exception {
		String inputValue = null;
		CommonResultLine commonResultLine = null;
		while (endOn == false && searchURLFrame.uRLBaseModel.getRowCount() > 0) {
			try {
				inputValue = (String) searchURLFrame.uRLBaseModel.getValueAt(0, 0);
				// Null or empty cells are skipped but their row is still removed, and so is the row
				// of a URL whose analysis fails.
				try {
					if (inputValue != null && !inputValue.isEmpty()) {
						commonResultLine = getResultLine(inputValue);
						searchURLFrame.addResultLine(commonResultLine);
					}
				} catch (Exception e) {
					if (MainFrame.DEBUG) e.printStackTrace();
				}
				try {
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							try {
								searchURLFrame.uRLBaseModel.removeRow(0);
							} catch (Exception e) {
							}
						}
					});
					// The row is removed on the event thread, and row 0 is read again only after that;
					// the 250 ms pause spaces out requests.
					System.gc();
					java.lang.Thread.sleep(250);
				} catch (InterruptedException e) {
				}
			} catch (Exception e) {
			}
		}
		return true;
	}

	private CommonResultLine getResultLine(String siteURL) {
		return MainFrame.getResultLine("URL Analyze:" + siteURL, siteURL, null, 0, false,
				2);
	}
}
