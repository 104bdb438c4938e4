/*
 * Holds the results for one keyword: search counts, estimated CPC, title hit counts, link and
 * authority averages, ad counts and a time string. Values are set once by the constructor and read
 * back through getters; ResultMozTableModel turns it into a table row and rebuilds it from one.
 */
package scouter;

public class ResultMozLine {
	private String key,ts;
	/**
	 * The -1 starting values never stay, because the only constructor assigns every field.
	 */
	private int mpc = -1;
	private int msp = -1;
	private float cpcpc = -1;
	private float cpcsp = -1;
	private int intitle = -1;
	private int allintitle=-1;
	private int ad_yahoo_pc,ad_yahoo_mb;
	private double avg_pr,avg_e_links,avg_links,avg_mr,avg_pa,avg_da,top_in_title;

	/**
	 * The argument order differs from the field order: PC count, PC CPC, mobile count, mobile CPC,
	 * and then avg_pr before top_in_title. Callers must follow this order, not the field list.
	 */
	public ResultMozLine(String key,int mpc,float cpcpc,int msp,float cpcsp,int intitle,int allintitle,
			double avg_pr,double top_in_title,double avg_e_links,double avg_links,double avg_mr,double avg_pa,double avg_da,int ad_yahoo_pc,int ad_yahoo_mb,String ts){
		this.key = key;
		this.mpc = mpc;
		this.msp = msp;
		this.cpcpc = cpcpc;
		this.cpcsp = cpcsp;
		this.intitle = intitle;
		this.allintitle = allintitle;
		this.avg_pr = avg_pr;
		this.avg_e_links = avg_e_links;
		this.avg_links = avg_links;
		this.avg_mr = avg_mr;
		this.avg_pa = avg_pa;
		this.avg_da = avg_da;
		this.top_in_title = top_in_title;
		this.ad_yahoo_pc = ad_yahoo_pc;
		this.ad_yahoo_mb = ad_yahoo_mb;
		this.ts = ts;
	}
	public String getTs() {
		return ts;
	}
	
	public double getAvg_pr(){return avg_pr;}
	public String getKey(){return key;}	
	public int getAd_yahoo_pc() {
		return ad_yahoo_pc;
	}
	public int getAd_yahoo_mb() {
		return ad_yahoo_mb;
	}
	public double getAvg_e_links() {
		return avg_e_links;
	}
	public double getAvg_links() {
		return avg_links;
	}
	public double getAvg_mr() {
		return avg_mr;
	}
	public double getAvg_pa() {
		return avg_pa;
	}
	public double getAvg_da() {
		return avg_da;
	}
	public double getTop_In_title() {
		return top_in_title;
	}
	public int getMpc(){return mpc;}
	public int getMsp(){return msp;}
	public float getCpcpc(){return cpcpc;}
	public float getCpcsp(){return cpcsp;}
	public int getIntitle(){return intitle;}
	public int getAllintitle(){return allintitle;}	
}
