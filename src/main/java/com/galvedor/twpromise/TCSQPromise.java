/*
 * Wraps a certificate enrollment call as a promise: a caller sets the CSR, CA manager and user on
 * an instance from get() through chained setters, and execute() passes them to enrollCert and
 * resolves with the returned map.
 */
package com.galvedor.twpromise;

import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.helper.StackHelper;
import com.obrenor.raapi.implement.CaManager;
import com.obrenor.raapi.implement.UserInfo;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

public class TCSQPromise extends TPromise {
	private String CSR;
	private HashMap<String, String> twmap;

	public TCSQPromise setCSR(String CSR) {
		this.CSR = CSR;
		return this;
	}

	private CaManager caManager;

	public TCSQPromise setCaManager(CaManager caManager) {
		this.caManager = caManager;
		return this;
	}

	private UserInfo user;

	public TCSQPromise setUser(UserInfo user) {
		this.user = user;
		return this;
	}

	private TCSQPromise() {
	}

	public static TCSQPromise get() {
		return new TCSQPromise();
	}

	@Override
	protected void execute() {
		// If enrollCert throws, the stack trace is printed and this empty map is still resolved,
		// so the promise completes either way.
		twmap = new HashMap<String, String>();

		try {
			twmap = caManager.enrollCert(CSR, user, null, "itrusyes", "1", 1);
		} catch (IOException | XmlPullParserException e) {
			StackHelper.printStack(e);
		}
		
		 resolve(twmap);
	}

	@Override
	protected void onEnd() {

	}

}
