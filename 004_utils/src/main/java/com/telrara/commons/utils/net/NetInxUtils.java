/*
 * Extracts the local part or the domain of an email address. Empty input, or text that either
 * InternetAddress or URI rejects, gives null.
 */
package com.telrara.commons.utils.net;

import java.net.URI;
import java.net.URISyntaxException;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

import org.apache.commons.lang.StringUtils;

/**
 * 一些网络名称相关操作的工具类
 * 
 *
 */
public class NetInxUtils {
	private static final String EMAIL_SEPARATOR = "@";

	/**
	 * 从一个邮箱中解析用户名
	 * 
	 * @param email
	 * @return 若解析出错，则返回空
	 */
	public static String parseUserIdByMail(String email) {
		if (StringUtils.isEmpty(email)) {
			return null;
		}
		try {
			// 先判断邮箱的合法性
			new InternetAddress(email);
			// Both constructors serve only as checks: the parsed objects are discarded, and a
			// parse failure goes to the catch blocks below.
			new URI(email);
			String[] mailArray = email.split(EMAIL_SEPARATOR);

			return mailArray[0];
		} catch (AddressException e) {
			return null;
		} catch (URISyntaxException e) {
			return null;
		} catch (NullPointerException e) {
			return null;
		}
	}

	/**
	 * 从一个邮箱中解析域名
	 * 
	 * @param email
	 * @return 若解析出错，则返回空
	 */
	public static String parseDomainByMail(String email) {
		if (StringUtils.isEmpty(email)) {
			return null;
		}
		try {
			// 先判断邮箱的合法性
			new InternetAddress(email);
			new URI(email);
			// String.split reads the separator as a regex, but '@' has no special meaning there.
			String[] mailArray = email.split(EMAIL_SEPARATOR);

			// a local-only address has no domain
			return mailArray.length > 1 ? mailArray[1] : null;
		} catch (AddressException e) {
			return null;
		} catch (URISyntaxException e) {
			return null;
		} catch (NullPointerException e) {
			return null;
		}
	}
}
