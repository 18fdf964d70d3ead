/*
 * Builds pipe-separated log lines that start with instance=<id>, then two slots and the message,
 * with optional attributes appended after one more pipe. servlet leaves both slots empty and
 * follows the message with client address, remote user, context path and request path from the
 * request. framework leaves both slots empty. web fills the slots with sessionId= and userId= when
 * these are non-blank.
 */
package com.telrara.commons.utils;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

public class LogTemplate {
	
	public static final int ATTR_INSTANCE_STATIC = -1;

	
	/**
	 * The request is cast to HttpServletRequest, so a non-HTTP ServletRequest throws
	 * ClassCastException.
	 */
	public static String servlet(int instanceId,String msg,
			String attributes,ServletRequest servletRequest) {
		
		HttpServletRequest request = (HttpServletRequest) servletRequest;
		String remoteAddr = request.getRemoteAddr();
		String ntlmUser = request.getRemoteUser();
		String contextPath = request.getContextPath();
		// Removes the leading context path from the URI, e.g. /app/login with /app gives /login.
		String targetAction = StringUtils.removeStart(request.getRequestURI(), contextPath);
		
		// For example, instance 3 and msg "login" on /app/login give
		// "instance=3|||login|ip=...|ntlmUser=...|contextPath=/app|targetAction=/login".
		StringBuffer result = new StringBuffer();
		result.append("instance=");
		result.append(instanceId);
		result.append("|");
		result.append("|");
		result.append("|");
		result.append(msg);
		result.append("|ip=");
		result.append(remoteAddr);
		result.append("|ntlmUser=");
		result.append(ntlmUser);
		result.append("|contextPath=");
		result.append(contextPath);
		result.append("|targetAction=");
		result.append(targetAction);
		
		// Blank attributes add nothing, so the line never ends in a dangling pipe.
		if (StringUtils.isBlank(attributes)) {
			return result.toString();
		}
		result.append("|");
		result.append(attributes);
		
		return result.toString();

	}

	public static String framework(int instanceId, String msg, String attributes) {
		
		StringBuffer result = new StringBuffer();
		result.append("instance=");
		result.append(instanceId);
		result.append("|");
		result.append("|");
		result.append("|");
		result.append(msg);
		if (StringUtils.isBlank(attributes)) {
			return result.toString();
		}
		result.append("|"); 
		result.append(attributes);
		
		return result.toString();

	}
	
	/**
	 * Blank sessionId or userId leave their slot empty but keep the pipes, so fields stay in fixed
	 * positions, e.g. sessionId "s", blank userId and msg "m" give "instance=1|sessionId=s||m".
	 */
	public static String web(int instanceId,String msg,
			String sessionId, String userId, String attributes) {
		
		StringBuffer result = new StringBuffer();
		result.append("instance=");
		result.append(instanceId);
		result.append("|");
		if (!StringUtils.isBlank(sessionId)) {
			result.append("sessionId=");
			result.append(sessionId);
		}
		result.append("|");
		if (!StringUtils.isBlank(userId)) {
			result.append("userId=");
			result.append(userId);
		}
		result.append("|");
		result.append(msg);
		if (StringUtils.isBlank(attributes)) {
			return result.toString();
		}
		result.append("|"); 
		result.append(attributes);
		
		return result.toString();

	}

}
