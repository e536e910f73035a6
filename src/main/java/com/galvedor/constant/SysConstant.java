package com.galvedor.constant;

/**
 * 网关与文件服务的地址. 指向本机的网关(stubs/gateway 的替身服务, 端口 18080),
 * 与清单中 meta-data REQUEST_URL / FILE_URL 一致.
 */
public class SysConstant {

	/** 网关所在主机 */
	public static final String BASE_URL = "http://127.0.0.1:18080";

	/** 非批量接口(按 service 分派) */
	public static final String DEFAULT_NONBATCH_KFT_GATEWAY_URL = BASE_URL + "/gateway/nonbatch";

	/** 批量接口 */
	public static final String DEFAULT_BATCH_KFT_GATEWAY_URL = BASE_URL + "/gateway/batch";

	/** 文件接口 */
	public static final String DEFAULT_FILE_KFT_GATEWAY_URL = BASE_URL + "/gateway/file";

	/** 注册证件照片上传 */
	public static final String CODE_KFT_GATEWAY_URL = BASE_URL + "/gateway/uploadRegisterImg";

	/** 图片与文件下载的主机, 其后接 /file/... */
	public static final String DEFAULT_PIC_URL = BASE_URL;
}
