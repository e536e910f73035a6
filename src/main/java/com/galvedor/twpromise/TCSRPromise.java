/*
 * Generates a certificate signing request as a promise: a caller gets an instance from get(), sets
 * the client, user name and email, and optionally the key length and type, through chained
 * setters, and execute() asks the client for the CSR and resolves with that string.
 */
package com.galvedor.twpromise;

import com.fenrivan.framework.base.TPromise;
import com.obrenor.raapi.implement.ClientForAndroid;

public class TCSRPromise extends TPromise{
	private ClientForAndroid clientForAndroid;
	private String userName;
	private String userEmail;
	/**
	 * Used as the key length unless setKey_len is called before execution.
	 */
	private int key_len=2048;
	
	private String key_type="";
	
	public String getKey_type() {
		return key_type;
	}
	public TCSRPromise setKey_type(String key_type) {
		this.key_type = key_type;
		return this;
	}
	public int getKey_len() {
		return key_len;
	}
	public TCSRPromise setKey_len(int key_len) {
		this.key_len = key_len;
		return this;
	}
	private TCSRPromise(){};
	public TCSRPromise setUserName(String userName) {
		this.userName = userName;
		return this;
	}

	public TCSRPromise setUserEmail(String userEmail) {
		this.userEmail = userEmail;
		return this;
	}
	
	public static TCSRPromise get(){
		return new TCSRPromise();
	}
	
	public ClientForAndroid getClientForAndroid() {
		return clientForAndroid;
	}

	public TCSRPromise setClientForAndroid(ClientForAndroid clientForAndroid) {
		this.clientForAndroid = clientForAndroid;
		return this;
	}

	@Override
	protected void execute() {
		// The two other subject fields are fixed literals; clientForAndroid must be set first or
		// this line throws NullPointerException.
		String csr = clientForAndroid.genCSR(userName, userEmail, "test", "test", key_len, key_type);
		resolve(csr);
	}

	@Override
	protected void onEnd() {

	}

}
