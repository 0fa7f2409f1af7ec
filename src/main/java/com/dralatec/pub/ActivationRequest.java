/*
 * Sends the accumulated form parameters as an HTTP POST to an order service on a background
 * thread. It then turns the reply's status value into the shared activated flag, the free flag and
 * a user-facing message, which it leaves in response. Callers call clearParams before the first
 * addParam, because params starts out null, and then call start2. Whatever the outcome, request
 * ends by calling the listener's startGame, which can then read getResponse and the flags.
 */
package com.dralatec.pub;

import game.GameScreen;

import java.io.DataOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class ActivationRequest implements Runnable {
	/**
	 * Static, so one activation is seen by every instance and by the rest of the game.
	 */
	public static boolean activated=false;
	private String response;
	private String params;
	/**
	 * Set true only for status 1301 and false only for 1300; every other outcome leaves it
	 * unchanged.
	 */
	public boolean free;
	/**
	 * Holds the raw reply, or the markers "1" or "2", captured before response is overwritten with
	 * the message.
	 */
	public String status;
	private int responseCode;
	GameScreen listener;
	public ActivationRequest(GameScreen listener){
		this.listener=listener;
	}
	public void start2(){
		new Thread(this).start();
	}
	// extracts the status value from the server response
	private String parseStatus(){
		String tmp=null;
		String str;
		tmp=response.substring(response.indexOf("hRet=")+5);
		// Takes the text after "status=" up to the next carriage return, e.g. "status=1300\r\n"
		// gives "1300"; with no "\r" the substring throws and request falls into its failure
		// branch.
		tmp=response.substring(response.indexOf("status=")+7);
		str=tmp.substring(0,tmp.indexOf("\r"));
		return str;
	}
	
	// parses a numeric status code
	public static int parseCode(String status){
		// Non-numeric text throws NumberFormatException, which request catches to reach its
		// generic failure message.
		Integer temp=Integer.valueOf(status);
		return temp;
	}
	
	
	public String getResponse(){
		return this.response;
	}
	
	public void addParam(String name,String value){
		// Pairs are joined with "&" in form-urlencoded style, and values are appended exactly as
		// given.
		if(!this.params.equals("")){
			this.params+="&";
		}
		this.params+=name+"="+value;
	}
	public void clearParams(){
		this.params="";
	}
	
	public void request(){

		response="";
		HttpConnection hc=null;
		DataOutputStream dos=null;
		InputStream dis=null;

		try {
			// the order address is the MIDlet's Order-URL property (a JAD attribute) when it is set
			String url=Gamelet.instance.getAppProperty("Order-URL");
			hc=(HttpConnection)Connector.open(url!=null?url:"http://10.0.0.172:80/bizcontrol/OrderSingleGame");
			hc.setRequestMethod("POST");
			hc.setRequestProperty("X-Online-Host", "gmp.i139.cn");
			hc.setRequestProperty("Accept", "*/*");
			hc.setRequestProperty("Content-Type",
		               "application/x-www-form-urlencoded");

			// Content-Length is taken from the bytes actually written, not from the string length.
			byte request_body[]=params.toString().getBytes();
			hc.setRequestProperty("Content-Length",
		              Integer.toString(request_body.length));
			dos=hc.openDataOutputStream();
			dos.write(request_body);
			dos.close();
		   	responseCode=hc.getResponseCode();
			
			if(responseCode==hc.HTTP_OK){
				dis=hc.openInputStream();
				// Only a positive declared length is read, so with an unknown length (-1) the body
				// stays empty and parseStatus later fails.
				int len=(int) hc.getLength();
				if (len > 0) {
					byte[] http_response = new byte[len];
					dis.read(http_response);
					response=new String(http_response);
				
				}
			}else{
				// The markers "1" (non-200 reply) and "2" (exception) contain no status field, so
				// they end in the generic failure message that shows the marker.
				response="1";
			}
		} catch (Exception e) {

			System.out.println("error"+e.getMessage());
			responseCode = -1;
			response="2";
		}finally {
			try {
				if (hc != null) {
					hc.close();
				}
				if (dos != null) {
					dos.close();
				}
				if (dis != null) {
					dis.close();
				}
			} catch (Exception e) {

			}

			hc = null;
			dos = null;
			dis = null;
		}
		// check status
		status=response;
		
		try{
				// Codes are compared as exact strings; 1300 and 1301 are the only ones that set
				// activated.
				String sta=this.parseStatus().trim();
				if(sta.trim().equals("1300")){
					free=false;
					activated=true;
					response="您已购买成功，本次激活扣费12元,请继续游戏。（状态码：1300）";
				}else if(sta.trim().equals("1301")){
					activated=true;
					free=true;
					response="激活成功，本次激活不扣费，请继续游戏。（状态码：1301）";
				}else if(sta.trim().equals("1312")){
					activated=false;
					response="用户请求消费业务所属的套餐不存在订购关系（状态码：1312）";
				}else if(sta.trim().equals("1316")){
					activated=false;
					response="用户不存在该套餐订购关系（状态码：1316）";
				}else if(sta.trim().equals("115")){
					activated=false;
					response="您还没有订购本业务，请先订购（状态码：115）";
				}else if(sta.trim().equals("118")){
					activated=false;
					response="您已经订购本业务（状态码：118）";
				}else if(sta.trim().equals("139")){
					activated=false;
					response="您的手机号码无法使用本业务（状态码：139）";
				}else if(sta.trim().equals("140")){
					activated=false;
					response="您没有点播本业务（状态码：140）";
				}else if(sta.trim().equals("141")){
					activated=false;
					response="您的手机号码无法使用本业务（状态码：141）";
				}else if(sta.trim().equals("1832")){
					activated=false;
					response="此业务未上线，敬请期待（状态码：1832）";
				}else if(sta.trim().equals("1836")){
					activated=false;
					response="此业务代测试（状态码：1836）";
				}else if(sta.trim().equals("1874")){
					activated=false;
					response="您的手机号码无法使用本业务（状态码：1874）";
				}else if(sta.trim().equals("1875")){
					activated=false;
					response="无法获取您的手机号，请稍候再试（状态码：1875）";
				}else if(sta.trim().equals("1877")){
					activated=false;
					response="请使用手机访问（状态码：1877）";
				}else if(this.parseCode(sta)>=9000){
					activated=false;
					response="系统繁忙,现在无法使用,请您稍后再试（状态码："+this.parseCode(sta)+"）" ;
				}else{
						activated=false;
						response="激活失败（状态码："+sta+"），请返回重试";
				}
		}catch (Exception e) {
			// Reached for a missing status field or a non-numeric code, and shows the raw reply
			// kept in status.
			activated=false;
			response="激活失败（状态码："+status+"），请返回重试";
		}

		// Runs on the request thread once the message and flags are final.
		listener.startGame();

		
		
		
	}
	/**
	 * Synchronized on this instance, so two threads started by start2 on the same object run their
	 * requests one after the other.
	 */
	public synchronized void run() {
		this.request();
	}
	
}
