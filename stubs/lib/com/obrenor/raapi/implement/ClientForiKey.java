// Stand-in for the CA client's ClientForiKey (the CA client is not served and the CA service is not
// rebuilt): the abstract key-client API that ClientForAndroid implements over its native library.
package com.obrenor.raapi.implement;

public abstract class ClientForiKey {

	public abstract int setLicense(String strLicense);

	public abstract int setSystemDBDir(String str_appPath);

	public abstract String getSystemDBDir();

	public abstract String getLastErrInfo();

	public abstract String[] filterCert(String str_issuer_theme, String str_cert_serial_number, String str_cert_theme, int i_cert_status, int i_cert_update_remain_days);

	public abstract int certExpireRemind(String str_cert_id);

	public abstract String getCertNickName(String str_cert_id);

	public abstract String getCertSubject(String str_cert_id);

	public abstract String getCertSerialNumber(String str_cert_id);

	public abstract CertInfo getCertAttribute(String str_cert_id);

	public abstract String getCertBuf(String str_cert_id);

	public abstract String signMessage(String str_sign_in, String str_cert_id, String str_sign_alg, int i_sign_form);

	public abstract String signMessageBYTEWithLength(byte[] str_sign_in, int i_sign_in_len, String str_cert_id, String str_hash_alg, int i_sign_form);

	public abstract String signMessageBYTE(byte[] str_sign_in, String str_cert_id, String str_hash_alg, int i_sign_form);

	public abstract int verifyMessage(String str_sign_in, String str_sign_out, String str_cert_id, String str_hash_alg, int i_sign_form);

	public abstract String encryptMessage(String str_msg_in, String str_cert_id);

	public abstract String decryptMessage(String str_msg_in, String str_cert_id);

	public abstract String encryptMessageWithP7EnvelopedData(String str_msg_in, String str_cert_id);

	public abstract String decryptMessageWithP7EnvelopedData(String str_msg_in, String str_cert_id);

	public abstract String encryptMessageWithTWEnvelopedData(String str_msg_in, String str_cert_id);

	public abstract String decryptMessageWithTWEnvelopedData(String str_msg_in, String str_cert_id);

	public abstract String genCSR(String str_name, String str_email, String str_department, String str_unit, int i_prikey_len, String str_prikey_type);

	public abstract String genCSRWithCertID(String str_name, String str_email, String str_department, String str_unit, String str_cert_id);

	public abstract String enumKey();

	public abstract int enumKeyPair();

	public abstract int importCert(String str_cert);

	public abstract int importCertWithNickname(String str_cert, String nickName);

	public abstract int verifyUserPIN(String str_pwd);

	public abstract int changeUserPIN(String str_pwd_ori, String str_pwd_new);

	public abstract int setAdminPIN(String str_pwd_ori, String str_pwd_new);

	public abstract int initUserPIN(String str_pin_so, String str_pin_usr);

	public abstract int deleteCertBySerialNumber(String str_cert_serial_number);

	public abstract int deleteCertByNickname(String str_cert_nickname);

	public abstract int importDEPrivateKey(int keypair_id, String digital_envelope_asn1_b64, int seckey_mech, String seckey_iv_b64, String enc_private_key_b64);

	public abstract int fileCrypt(String path, int mode);

	public abstract String isRemovableDevice();

	public abstract int connect(String username, String password);

	public abstract void destory();

	public abstract String sm3hash(String path);

	public abstract byte[] sm4_enc_ecb(byte[] key, byte[] input);

	public abstract byte[] sm4_dec_ecb(byte[] key, byte[] input);

	public abstract byte[] getSM4Key();

	public abstract int importPfxCert(String strFilePath, String strPassword);
}
