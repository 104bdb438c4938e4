/*
 * Uploads one local file to an FTP server on its own thread. run calls startFTP, which connects,
 * checks the server's reply code, logs in, switches to passive mode, changes into the work
 * directory and stores the file there. Each failure stops the upload, and results and errors are
 * printed only when MainFrame.DEBUG is set.
 */
package scouter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class MyFTPThread extends Thread{
	private String host_name = "";
	private String login_name = "";
	private String login_pw = "";
	private String workDir ="";
	private String inPath = null;
	private String outPath = null;
	
	/**
	 * Example: a File of "out/a.html" gives inPath "out/a.html", which is read locally, and
	 * outPath "a.html", so the remote copy keeps only the bare file name inside workDir.
	 */
	public MyFTPThread(String host_name,String login_name,String login_pw,String workDir,File filePath){
		this.host_name=host_name;
		this.login_name=login_name;
		this.login_pw=login_pw;
		this.workDir = workDir;
		this.inPath = filePath.getPath(); 
		this.outPath = filePath.getName();
	}
	
	private void startFTP(){
		FTPClient fp = new FTPClient();
		FileInputStream is = null;
		
        try {
    		fp.connect(host_name);
    		int reply = fp.getReplyCode();
    		if(!FTPReply.isPositiveCompletion(reply))
    		{//接続失敗
    			if(MainFrame.DEBUG) System.out.println("connection failed:"+host_name);
    			return;
    		}
    		else
    		{//接続成功
    			if(fp.login(login_name, login_pw)){
    				fp.enterLocalPassiveMode();//pasvモードにする
    				// A missing work directory stops here instead of storing in the login directory.
    				if(!fp.changeWorkingDirectory(workDir)){
    					if(MainFrame.DEBUG) System.out.println("cwd failed:"+workDir);
    					return;
    				}
    				is = new FileInputStream(inPath);
        			boolean stored = fp.storeFile(outPath, is);
        			is.close();
        			fp.logout();
        			if(MainFrame.DEBUG) System.out.println((stored ? "FTP PUT COMPLETED:" : "FTP PUT FAILED:")+inPath+" TO "+outPath);
    			}
    			else
    			{
        			if(MainFrame.DEBUG) System.out.println("login failed");
    			}
    		}
        }catch(Exception e){
        	if(MainFrame.DEBUG) e.printStackTrace();
        }finally {
        	// The finally block runs on every return path, including the early returns after a
        	// failed connect or cwd, so the control connection is dropped in each case.
        	if(fp!=null){
        		try { fp.disconnect(); } catch (IOException e) {}
    			fp=null;
        	}
        	if(is!=null){
        		try { is.close(); } catch (IOException e) {}
        		is=null;
        	}
        }
	}
	
	public void run(){
		startFTP();
	}
	
}
