/*
 * Names database tables and columns for Hibernate. Table names are built by stripping the package
 * from the class name, removing a configured trailing suffix, prepending a configured prefix and
 * converting to lower-case underscore form. Column names only get the package stripped and the
 * underscore conversion. The prefix and suffix live in static fields written by instance setters,
 * so a value set on one instance applies to every instance. Names computed before a setter runs do
 * not see its value.
 */
package com.telrara.commons.support.hibernate.schema;

import com.telrara.commons.utils.LogTemplate;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.cfg.ImprovedNamingStrategy;
import org.hibernate.internal.util.StringHelper;

/**
 * 自定义Schema前缀命名策略
 * 
 */
public class CustomPrefixNamingStrategy extends ImprovedNamingStrategy {
    private static final long  serialVersionUID        = -848094102137977373L;

    private static String      removeEndOfClassName    = null;

    private static String      schemaPrefix            = null;

    private static Log         logger                  = LogFactory.getLog(CustomPrefixNamingStrategy.class);

    private void logDebug(String logMsg, String attributes) {
        logger.debug(LogTemplate.framework(hashCode(), logMsg, attributes));
    }

    @Override
    public String classToTableName(String className) {
        String result = className;

        result = StringHelper.unqualify(result);

        // If the suffix is null or absent from the end, the name is left unchanged.
        result = StringUtils.removeEnd(result, removeEndOfClassName);

        if (StringUtils.isNotEmpty(schemaPrefix)) {
            result = schemaPrefix + result;
        }

        // The prefix is joined before the underscore conversion, so its case affects the
        // separators. For example, with prefix "Sys" and suffix "Entity", "com.x.UserEntity"
        // becomes "UserEntity", then "User", then "SysUser", and finally "sys_user".
        result = addUnderscores(StringHelper.unqualify(result));

        logDebug("table naming rule", "className=" + className + "|tableName=" + result);

        return result;
    }

    @Override
    public String propertyToColumnName(String propertyName) {
        String result = propertyName;
        result = StringHelper.unqualify(result);
        // For example, "firstName" becomes "first_name".
        result = addUnderscores(StringHelper.unqualify(result));

        logDebug("table naming rule", "propertyName=" + propertyName + "|tableName=" + result);

        return result;
    }

    public void setRemoveEndOfClassName(String removeEndOfClassName) {
        logDebug("table naming rule: remove end of class name", "removeEndOfClassName=" + removeEndOfClassName);

        // Writes the shared static field, so the new value is seen by every instance of this
        // class.
        CustomPrefixNamingStrategy.removeEndOfClassName = removeEndOfClassName;
    }

    public void setSchemaPrefix(String schemaPrefix) {
        logDebug("table naming rule: schema prefix", "schemaPrefix=" + schemaPrefix);

        CustomPrefixNamingStrategy.schemaPrefix = schemaPrefix;
    }

}
