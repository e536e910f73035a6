/*
 * Wraps a native certificate and key library loaded as O_All and exposes the ClientForiKey
 * operations for Android through one shared instance. Most overrides pass their arguments straight
 * to a private native method, sometimes adding fixed values such as an empty reserved string, an
 * algorithm name or a PIN type. Two envelope formats are assembled in Java. One is a PKCS#7
 * EnvelopedData built and parsed with Bouncy Castle, where only the wrapped content key goes
 * through native private-key decryption; the other is a plain "key&ciphertext" text built with
 * Des3Util symmetric helpers. getInstance must run before any call, and destory drops the instance
 * so the next getInstance creates a fresh one.
 */
package com.obrenor.raapi.implement;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.security.Key;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.EnvelopedData;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.kobjects.base64.Base64;

public class ClientForAndroid extends ClientForiKey {

	// 用于装载ka算法的动态库
	static {
		// A load failure is only printed; the class still initializes, and any later native call
		// then fails with UnsatisfiedLinkError.
		try {
			System.loadLibrary("O_All");
		}
		catch (Throwable ex) {
			System.out.println(ex.getMessage());
		}
	}

	/**
	 * 单板key客户端类实例，单例
	 */
	private static ClientForAndroid instance = null;
	
	private Context activity =null;

	private ClientForAndroid(Context activity) {
		super();
		this.activity = activity;
	}

	/**
	 * 
	 * 获取对象实例
	 * 
	 * @return 客户端实例
	 */
	public static ClientForAndroid getInstance(Context activity) {

		// Only the first caller's context is kept; contexts passed on later calls are ignored
		// until destory clears the instance.
		if (instance == null) {
			instance = new ClientForAndroid(activity);
		}

		return instance;
	}
	
	

	@Override
	public int setLicense(String strLicense) {

		// The native license call receives the application name that Helper derives from the
		// stored context, not a name from the caller.
		return CsetLicense(Helper.getAppName(activity), strLicense);
	}

	@Override
	public int setSystemDBDir(String str_appPath) {

		return CsetSystemDBDir(str_appPath);
	}

	@Override
	public String getSystemDBDir() {

		return CgetSystemDBDir();
	}

	@Override
	public String getLastErrInfo() {

		return CgetLastErrInfo();
	}

	@Override
	public String[] filterCert(String str_issuer_theme, String str_cert_serial_number, String str_cert_theme, int i_cert_status, int i_cert_update_remain_days) {

		return CfilterCert(str_issuer_theme, str_cert_serial_number, str_cert_theme, i_cert_status, i_cert_update_remain_days);
	}

	@Override
	public int certExpireRemind(String str_cert_id) {
		return CcertExpireRemind(str_cert_id);
	}

	@Override
	public String getCertNickName(String str_cert_id) {
		return CgetCertNickName(str_cert_id);
	}

	@Override
	public String getCertSubject(String str_cert_id) {
		return CgetCertSubject(str_cert_id);
	}

	@Override
	public String getCertSerialNumber(String str_cert_id) {
		return CgetCertSerialNumber(str_cert_id);
	}

	@Override
	public CertInfo getCertAttribute(String str_cert_id) {
		return CgetCertAttribute(str_cert_id);
	}

	@Override
	public String getCertBuf(String str_cert_id) {

		return CgetCertBuf(str_cert_id);
	}

	@Override
	public String signMessage(String str_sign_in, String str_cert_id, String str_sign_alg, int i_sign_form) {

		return CsignMessage(str_sign_in, str_cert_id, str_sign_alg, i_sign_form);
	}

	@Override
	public String signMessageBYTEWithLength(byte[] str_sign_in, int i_sign_in_len, String str_cert_id, String str_hash_alg, int i_sign_form) {
		
		return CsignMessageBYTEWithLength(str_sign_in, i_sign_in_len, str_cert_id, str_hash_alg, i_sign_form);
	}

	@Override
	public String signMessageBYTE(byte[] str_sign_in, String str_cert_id, String str_hash_alg, int i_sign_form) {
		
		return CsignMessageBYTE(str_sign_in, str_cert_id, str_hash_alg, i_sign_form);
	}

	@Override
	public int verifyMessage(String str_sign_in, String str_sign_out, String str_cert_id, String str_hash_alg, int i_sign_form) {

		return CverifyMessage(str_sign_in, str_sign_out, str_cert_id, str_hash_alg, i_sign_form);
	}

	@Override
	public String encryptMessage(String str_msg_in, String str_cert_id) {
		// Both directions fix the native algorithm argument to "RSA" and use the key of the given
		// certificate.
		return CencryptMessage(str_msg_in, "RSA", str_cert_id);
	}

	@Override
	public String decryptMessage(String str_msg_in, String str_cert_id) {
		return CdecryptMessage(str_msg_in, "RSA", str_cert_id);
	}

	@Override
	public String encryptMessageWithP7EnvelopedData(String str_msg_in, String str_cert_id) {
		String EncedContent = null;
		String CertBuf = this.getCertBuf(str_cert_id);
		// Without the certificate's base64 text from the native store there is no recipient key,
		// so null is returned before any parsing.
		if (TextUtils.isEmpty(CertBuf)) {
			return EncedContent;
		}

		String AlgID = CMSEnvelopedDataGenerator.AES128_CBC; // default method
		try {
			// The message is encoded as GBK bytes, matching the GBK decoding in
			// decryptMessageWithP7EnvelopedData, so non-ASCII text round-trips.
			byte[] PlainData = str_msg_in.getBytes("GBK");
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			X509Certificate cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(Base64.decode(CertBuf)));

			// The content is encrypted with AES-128-CBC through the "BC" provider, the content key
			// is wrapped for the certificate's public key, and the DER ContentInfo is then
			// base64-encoded. Any exception, such as an unparsable certificate, is printed and
			// leaves the result null.
			CMSEnvelopedDataGenerator gen = new CMSEnvelopedDataGenerator();
			gen.addKeyTransRecipient(cert); // use "public key" to generate

			// the P7 EnvelopedData
			CMSEnvelopedData envData = gen.generate(new CMSProcessableByteArray(PlainData), AlgID, "BC");
			byte[] pkcs7envelopedData = envData.getContentInfo().getEncoded("DER");
			EncedContent = new String(Base64.encode(pkcs7envelopedData));
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		return EncedContent;
	}

	@Override
	public String decryptMessageWithP7EnvelopedData(String str_msg_in, String str_cert_id) {
		// Input is base64 text of a DER ContentInfo such as encryptMessageWithP7EnvelopedData
		// produces; a parse failure returns null.
		byte[] pkcs7envelopedData = Base64.decode(str_msg_in);

		CMSEnvelopedData ced = null;
		try {
			ced = new CMSEnvelopedData(pkcs7envelopedData);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

		// Walks the EnvelopedData sequence by position: element 1 is taken as the recipient set
		// and its first entry as a key-transport recipient. Only the first recipient is used, and
		// any other layout throws a cast exception out of this method.
		DERSequence asd = (DERSequence) ((DERSet) ((DERSequence) ced.getContentInfo().getContent().getDERObject().toASN1Object()).getObjectAt(1)).getObjectAt(0).getDERObject();
		KeyTransRecipientInfo ktr = new KeyTransRecipientInfo(asd);
		ASN1OctetString test = ktr.getEncryptedKey();

		byte[] encKey = test.getOctets();
		String b64encKey = new String(Base64.encode(encKey));
		// the data decrypt by rsa-privatekey
		String strEnKey = b64encKey;

		// Only the wrapped content key, re-encoded as base64, goes to native code for private-key
		// decryption; the native result is read as base64 text of the raw symmetric key.
		String decKey = this.CdecryptMessageWithP7EnvelopedData(strEnKey, str_cert_id);

		byte[] key = Base64.decode(decKey);

		// 解密消息
		byte[] EncMsg = EnvelopedData.getInstance(ced.getContentInfo().getContent()).getEncryptedContentInfo().getEncryptedContent().getOctets();
		// The IV is read as an octet string from the content-encryption algorithm parameters,
		// where the CBC parameters are carried in this structure.
		byte[] iv = ASN1OctetString.getInstance(EnvelopedData.getInstance(ced.getContentInfo().getContent()).getEncryptedContentInfo().getContentEncryptionAlgorithm().getParameters()).getOctets();

		EnvelopedData.getInstance(ced.getContentInfo().getContent()).getEncryptedContentInfo().getContentEncryptionAlgorithm().getObjectId();

		String msg = null;
		try {
			// A decryption or GBK decoding failure is printed and yields null.
			byte[] DecMsg = Des3Util.aesDecodeCBC(key, iv, EncMsg);
			msg = new String(DecMsg, "GBK");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		return msg;

	}

	@Override
	public String encryptMessageWithTWEnvelopedData(String str_msg_in, String str_cert_id) {
		String EncedContent = null;

		// Each call draws a key string from Des3Util. That string form is what gets encrypted
		// under the certificate, and getKey turns it into the Key used on the message.
		String symmerticKey_Str = Des3Util.getStrKey();

		if (!TextUtils.isEmpty(symmerticKey_Str)) {

			Key symmerticKey = Des3Util.getKey(symmerticKey_Str);

			if (symmerticKey != null) {

				// The algorithm argument is empty here, unlike the "RSA" used by encryptMessage.
				String pki_symmerticKey_Str = CencryptMessage(symmerticKey_Str, "", str_cert_id);

				if (!TextUtils.isEmpty(pki_symmerticKey_Str)) {

					String encom_Str = Des3Util.symmetricEncry(symmerticKey, str_msg_in);
					if (encom_Str != null) {
						// The output is "<encrypted key>&<ciphertext>"; if any earlier step
						// returns empty or null, the method returns null.
						EncedContent = pki_symmerticKey_Str + "&" + encom_Str;
					}

				}

			}
		}

		return EncedContent;
	}

	@Override
	public String decryptMessageWithTWEnvelopedData(String str_msg_in, String str_cert_id) {
		String msg = null;
		// Example: "K&C" splits into K and C. "K" alone, "K&" (split drops the trailing empty
		// part) or any text with a second & gives a part count other than two, so null is
		// returned.
		String[] strs = str_msg_in.split("&");
		if (strs == null || strs.length != 2)
			return msg;
		String enkey = strs[0];
		String edData = strs[1];

		// The key part is decrypted natively with the same empty algorithm argument used when
		// encrypting, then rebuilt into a Key before the payload is decrypted.
		String strKey = CdecryptMessage(enkey, "", str_cert_id);

		if (!TextUtils.isEmpty(strKey)) {
			Key key = Des3Util.getKey(strKey);

			if (key != null) {
				msg = Des3Util.symmetricDecry(key, edData);
			}

		}
		return msg;

	}

	@Override
	public String genCSR(String str_name, String str_email, String str_department, String str_unit, int i_prikey_len, String str_prikey_type) {

		// An empty reserved string is passed first, and every CRLF pair is removed from the native
		// result so the request comes back as one line.
		return CgenCSR("", str_name, str_email, str_department, str_unit, i_prikey_len, str_prikey_type).replaceAll("\r\n", "");
	}

	@Override
	public String genCSRWithCertID(String str_name, String str_email, String str_department, String str_unit, String str_cert_id) {

		return CgenCSRWithCertID("", str_name, str_email, str_department, str_unit, str_cert_id);
	}

	@Override
	public String enumKey() {

		return CenumKey();
	}

	@Override
	public int enumKeyPair() {

		return CenumKeyPair();
	}

	@Override
	public int importCert(String str_cert) {
		return CimportCert("", str_cert);
	}

	@Override
	public int importCertWithNickname(String str_cert, String nickName) {

		return CimportCertWithNickname("", str_cert, nickName);
	}

	@Override
	public int verifyUserPIN(String str_pwd) {
		// The last native argument is the PIN type: user verification passes 1, while setAdminPIN
		// passes 0 to CSetPIN.
		return CverifyPIN("", str_pwd, 1);
	}

	@Override
	public int changeUserPIN(String str_pwd_ori, String str_pwd_new) {

		return CchangePIN("", str_pwd_ori, str_pwd_new);
	}

	@Override
	public int setAdminPIN(String str_pwd_ori, String str_pwd_new) {
		return CSetPIN(str_pwd_ori, str_pwd_new, 0);
	}

	@Override
	public int initUserPIN(String str_pin_so, String str_pin_usr) {
		return CInitPIN(str_pin_so, str_pin_usr);
	}

	@Override
	public int deleteCertBySerialNumber(String str_cert_serial_number) {

		return CdeleteCertBySerialNumber(str_cert_serial_number);
	}

	@Override
	public int deleteCertByNickname(String str_cert_nickname) {

		return CdeleteCertByNickname(str_cert_nickname);
	}

	@Override
	public int importDEPrivateKey(int keypair_id, String digital_envelope_asn1_b64, int seckey_mech, String seckey_iv_b64, String enc_private_key_b64) {

		return CimportDEPrivateKey(keypair_id, digital_envelope_asn1_b64, seckey_mech, seckey_iv_b64, enc_private_key_b64);
	}

	@Override
	public int fileCrypt(String path, int mode) {

		return CfileCrypt(path, mode);
	}

	@Override
	public String isRemovableDevice() {
		return CisRemovableDevice("");
	}

	@Override
	public int connect(String username, String password) {

		return 0;
	}

	@Override
	public void destory() {

		// Only clears the static reference; the next getInstance builds a new client with the
		// context it is given.
		ClientForAndroid.instance = null;
	}

	/**
	 * 计算文件的sm3散列值
	 * 
	 * @param path
	 *            文件绝对路径
	 * @return 算出的散列值
	 */
	@Override
	public String sm3hash(String path) {
		return CSM3Hash(path);
	}

	/**
	 * sm4加密
	 * 
	 * @param input
	 *            数据
	 * @return sm4加密数据
	 */
	@Override
	public byte[] sm4_enc_ecb(byte[] key, byte[] input) {
		return Csm4_enc_ecb(key, input);
	}

	/**
	 * sm4解密
	 * 
	 * @param input
	 *            数据
	 * @return null | 解密数据
	 */
	@Override
	public byte[] sm4_dec_ecb(byte[] key, byte[] input) {
		return Csm4_dec_ecb(key, input);
	}

	@Override
	public byte[] getSM4Key() {
		// The SM4 key comes from Helper rather than from the native library.
		return Helper.getsm4key();
	}

	@Override
	public int importPfxCert(String strFilePath, String strPassword) {
		return CimportPfxCert(strFilePath, strPassword);
	}

	/**
	 * These native entry points are resolved against the O_All library loaded in the static block,
	 * and being private they are called only from this class.
	 */
	private native int CSetPIN(String str_pwd_ori, String str_pwd_new, int i_pin_type);

	private native int CInitPIN(String str_pin_so, String str_pin_usr);

	private native int CsetLicense(String str_app_name, String str_license);

	private native int CsetSystemDBDir(String str_appPath);

	private native String CgetSystemDBDir();

	private native String CgetLastErrInfo();

	private native String[] CfilterCert(String str_issuer_theme, String str_cert_serial_number, String str_cert_theme, int i_cert_status, int i_cert_update_remain_days);

	private native int CcertExpireRemind(String str_cert_id);

	private native String CgetCertNickName(String str_cert_id);

	private native String CgetCertSubject(String str_cert_id);

	private native String CgetCertSerialNumber(String str_cert_id);

	private native CertInfo CgetCertAttribute(String str_cert_id);

	private native String CgetCertBuf(String str_cert_id);

	private native String CsignMessage(String str_sign_in, String str_cert_id, String str_sign_alg, int i_sign_form);
	
	private native String CsignMessageBYTEWithLength(byte[] str_sign_in, int i_sign_in_len, String str_cert_id, String str_hash_alg, int i_sign_form);
	
	private native String CsignMessageBYTE(byte[] str_sign_in, String str_cert_id, String str_hash_alg, int i_sign_form);

	private native int CverifyMessage(String str_sign_in, String str_sign_out, String str_cert_id, String str_hash_alg, int i_sign_form);

	private native String CencryptMessage(String str_msg_in, String algorithm, String str_cert_id);

	private native String CdecryptMessage(String str_msg_in, String algorithm, String str_cert_id);

	private native String CencryptMessageWithP7EnvelopedData(String str_msg_in, String str_cert_id);

	/**
	 * Receives the base64 wrapped content key, not a whole envelope, which is how
	 * decryptMessageWithP7EnvelopedData calls it.
	 */
	private native String CdecryptMessageWithP7EnvelopedData(String str_enc_key_b64, String str_cert_id);

	private native String CgenCSR(String str_reserved, String str_name, String str_email, String str_department, String str_unit, int i_prikey_len, String str_prikey_type);

	private native String CgenCSRWithCertID(String str_reserved, String str_name, String str_email, String str_department, String str_unit, String str_cert_id);

	private native String CenumKey();

	private native int CenumKeyPair();

	private native int CimportCert(String str_reserved, String str_cert);

	private native int CimportCertWithNickname(String str_reserved, String str_cert, String nickName);

	private native int CverifyPIN(String str_reserved, String str_pwd, int i_pin_type);

	private native int CchangePIN(String str_reserved, String str_pwd_ori, String str_pwd_new);

	private native int CimportDEPrivateKey(int keypair_id, String digital_envelope_asn1_b64, int seckey_mech, String seckey_iv_b64, String enc_private_key_b64);

	private native int CfileCrypt(String path, int mode);

	private native String CisRemovableDevice(String str_reserved);

	private native int CdeleteCertBySerialNumber(String str_cert_serial_number);

	private native int CdeleteCertByNickname(String str_cert_nickname);

	private native String CSM3Hash(String path);

	private native byte[] Csm4_enc_ecb(byte[] key, byte[] input);

	private native byte[] Csm4_dec_ecb(byte[] key, byte[] input);

	private native int CimportPfxCert(String path, String pwd);

}
