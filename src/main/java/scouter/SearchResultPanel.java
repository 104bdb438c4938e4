/*
 * Manages the sub-tabs that show the results of one keyword search inside the main frame's result
 * tab pane. The constructor builds an inner tabbed pane and a tab header: a title label with the
 * loading icon, and a close label that asks the main frame to remove this tab by its index. Result
 * panels are appended as sub-tabs on the event thread. Later calls find a sub-tab by its component
 * to change its icon, title or selection, and read the selected sub-tab's table or model by
 * checking its type. beforeClose passes the close on to the rank and backlink sub-panels.
 */
package scouter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class SearchResultPanel extends javax.swing.JPanel {
	private MainFrame mainFrame = null;
	/**
	 * Copied from the main frame once, in the constructor, and returned unchanged by getPanelID.
	 */
	private String unqID = "";
	String reqKeyword = null;
	JPanel tabPanel;
	JLabel tabLabel;
	private File autoSaveDir = null;
	public static final String TAB_LABEL_RANK = "解析@順位";
	public static final String TAB_LABEL_YAHOO_AD = "広告(Yahoo)";
	private JTabbedPane selectResultTabbedPane;

	public SearchResultPanel(MainFrame mainFrame, String reqKeyword) {
		this.mainFrame = mainFrame;
		this.reqKeyword = reqKeyword;
		unqID = this.mainFrame.getUnqID();
		initComponents();
		// This sets tabLabel, so getTabTitle and setTabIcon work only after construction ends; the
		// header starts with the loading icon until setTabIcon(false) clears it.
		tabPanel = createTabPanel(reqKeyword, MainFrame.loadingIcon);
	}

	public String getTabTitle() {
		return tabLabel.getText();
	}

	private JPanel createTabPanel(String title, ImageIcon icon) {
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		panel.setLayout(new BorderLayout(5, 5));
		tabLabel = new JLabel(title, icon, SwingConstants.LEFT);
		panel.add(tabLabel, BorderLayout.CENTER);
		JLabel closeLabel = new JLabel(MainFrame.tabcloseIcon);
		closeLabel.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent event) {
				// The event source is the close label, and its parent is the header panel built
				// here, so the lookup gives the index of the tab that shows this header.
				Component tabComp = ((Component) event.getSource()).getParent();
				int index = SearchResultPanel.this.mainFrame.resultTabbedPane.indexOfTabComponent(tabComp);
				SearchResultPanel.this.mainFrame.keywordResultTabRemove(index);
			}
		});
		panel.add(closeLabel, BorderLayout.EAST);
		return panel;
	}

	public String getPanelID() {
		return unqID;
	}

	public synchronized void addKeywordRankResultPanel(KeywordRankResultPanel keywordRankResultPanel) {
		// The insertion is queued on the event thread, so the lock only covers the queuing. The
		// tab count is read when the task runs, so tabs are appended in the order their tasks run.
		// A failed insert is swallowed and leaves no tab.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					SearchResultPanel.this.getSelectResultTabbedPane().insertTab(TAB_LABEL_RANK,
							MainFrame.loadingIcon, keywordRankResultPanel,
							keywordRankResultPanel.getReqKeyword() + "での検索順位結果",
							SearchResultPanel.this.getSelectResultTabbedPane().getTabCount());
				} catch (Exception e) {
					// ignoring any error case
				}
			}
		});
	}

	public synchronized void addAdYahooResultPanel(AdYahooResultPanel adYahooResultPanel) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					SearchResultPanel.this.getSelectResultTabbedPane().insertTab(TAB_LABEL_YAHOO_AD,
							MainFrame.loadingIcon, adYahooResultPanel,
							adYahooResultPanel.getReqKeyword() + "でのYahoo広告",
							SearchResultPanel.this.getSelectResultTabbedPane().getTabCount());
				} catch (Exception e) {
					// ignoring any error case
				}
			}
		});
	}

	public synchronized void addBackLinkResultPanel(BackLinkResultPanel backLinkResultPanel) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					int index = SearchResultPanel.this.getSelectResultTabbedPane().getTabCount();
					// The title comes from the panel's keyword rank, a fixed 0 and its blMax.
					String titile = BackLinkResultPanel.createBLTitle(backLinkResultPanel.getKeywordRank(), 0,
							backLinkResultPanel.blMax);
					SearchResultPanel.this.getSelectResultTabbedPane().insertTab(titile, MainFrame.loadingIcon,
							backLinkResultPanel,
							"link:" + backLinkResultPanel.getToLinkUrlStr() + "実効BLの解析結果", index);
				} catch (Exception e) {
					// ignoring any error case
				}
			}
		});
	}

	synchronized void setSelectResultTabbedPaneIcon(Component component, ImageIcon icon) {
		// The tab is found by its component, not a stored index, so this stays correct after other
		// tabs close. The add methods insert later on the event thread, so a call made before that
		// insert runs gets -1 and does nothing.
		int index = getSelectResultTabbedPane().indexOfComponent(component);
		if (index != -1) {
			getSelectResultTabbedPane().setIconAt(index, icon);
		}
	}

	synchronized void setSelectResultTabbedPaneTitle(Component component, String title) {
		int index = getSelectResultTabbedPane().indexOfComponent(component);
		if (index != -1) {
			getSelectResultTabbedPane().setTitleAt(index, title);
		}
	}

	private void initComponents() {
		selectResultTabbedPane = new JTabbedPane();
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Each axis uses the default minimum size, a preferred size of 580 wide and 449 high, and
		// can grow without limit.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(selectResultTabbedPane, GroupLayout.DEFAULT_SIZE, 580, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(selectResultTabbedPane, GroupLayout.DEFAULT_SIZE, 449, Short.MAX_VALUE));
	}

	void beforeClose() {
		Component c = null;
		int imax = getSelectResultTabbedPane().getTabCount();
		for (int i = 0; i < imax; i++) {
			c = getSelectResultTabbedPane().getComponent(i);
			// The type is matched by a substring of the full class name. Other sub-tabs, such as
			// the Yahoo ad panel, match neither branch and are skipped.
			String className = c.getClass().getName();
			if (className.indexOf("KeywordRankResultPanel") != -1) {
				KeywordRankResultPanel panel = (KeywordRankResultPanel) c;
				panel.beforeClose();
			} else if (className.indexOf("BackLinkResultPanel") != -1) {
				BackLinkResultPanel panel = (BackLinkResultPanel) c;
				panel.beforeClose();
			}
		}
	}

	public DefaultTableModel getSelectedResultModel() {
		DefaultTableModel defaultTableModel = null;
		Component c = null;
		BackLinkResultPanel panel = null;
		KeywordRankResultPanel rankPanel = null;
		// This is -1 when no sub-tab is selected, and then null is returned; an ad sub-tab also
		// gives null.
		int index = getSelectResultTabbedPane().getSelectedIndex();
		if (index >= 0) {
			c = getSelectResultTabbedPane().getComponentAt(index);
			String cName = c.getClass().getName();
			if (cName.indexOf("BackLinkResultPanel") != -1) {
				panel = (BackLinkResultPanel) c;
				defaultTableModel = panel.getBackLinkResultModel();
			} else if (cName.indexOf("KeywordRankResultPanel") != -1) {
				rankPanel = (KeywordRankResultPanel) c;
				defaultTableModel = rankPanel.getKeywordResultModel();
			}
		}
		return defaultTableModel;
	}

	public JTable getSelectedResultTable() {
		JTable table = null;
		Component c = null;
		BackLinkResultPanel panel = null;
		KeywordRankResultPanel rankPanel = null;
		// Uses the same selection and type checks as getSelectedResultModel, but returns the
		// panel's table.
		int index = getSelectResultTabbedPane().getSelectedIndex();
		if (index >= 0) {
			c = getSelectResultTabbedPane().getComponentAt(index);
			String cName = c.getClass().getName();
			if (cName.indexOf("BackLinkResultPanel") != -1) {
				panel = (BackLinkResultPanel) c;
				table = panel.getBackLinkResultTable();
			} else if (cName.indexOf("KeywordRankResultPanel") != -1) {
				rankPanel = (KeywordRankResultPanel) c;
				table = rankPanel.getKeywordResultTable();
			}
		}
		return table;
	}

	void stopSubPanelLoadingIcon() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					// The count is read inside the queued task, so tabs added by tasks queued
					// earlier also lose their icon.
					int imax = SearchResultPanel.this.getSelectResultTabbedPane().getTabCount();
					for (int i = 0; i < imax; i++) {
						SearchResultPanel.this.getSelectResultTabbedPane().setIconAt(i, null);
					}
				} catch (Exception e) {
					// ignoring any error case
				}
			}
		});
	}

	public File getAutoSaveDir() {
		return autoSaveDir;
	}

	public JTabbedPane getSelectResultTabbedPane() {
		return selectResultTabbedPane;
	}

	/**
	 * true shows the loading icon in the outer tab header; false sets it to null, which removes
	 * the icon.
	 */
	public void setTabIcon(boolean isRunnning) {
		ImageIcon icon = null;
		if (isRunnning) {
			icon = MainFrame.loadingIcon;
		}
		tabLabel.setIcon(icon);
	}

	void createStartSingleBackLinkPanel(String siteURL, int rank, int bLCount, String fillter) {
		BackLinkResultPanel backLinkResultPanel = new BackLinkResultPanel(mainFrame, this, siteURL, rank, bLCount,
				true, fillter);
		// The tab is only queued here, so the search thread below can start before the tab exists
		// on screen.
		addBackLinkResultPanel(backLinkResultPanel);
		backLinkResultPanel.startSearchBackLinkThread(true, fillter);
	}

	synchronized void selectTabComponent(Component component) {
		// Does nothing if the component is not a sub-tab, for example if its queued insert has not
		// run yet.
		int idx = this.selectResultTabbedPane.indexOfComponent(component);
		if (idx != -1) {
			selectResultTabbedPane.setSelectedIndex(idx);
		}
	}
}
