/*
 * Orders parameter names for signing with plain String.compareTo.
 */
package com.brirero.wxshop.utils.sign;

import java.util.Comparator;

/**类说明：请求处理参数字符串比较类	
 *
 */
final class ParamKeyComparator implements Comparator
{

	public int compare(Object o1, Object o2)
	{
		// The cast is outside the try, so a non-String argument still throws, while a null key
		// compares as equal.
		return compareKeys((String) o1, (String) o2);
	}

	/**
	 * 按字典序比较两个参数名，比较出错时视为相等
	 */
	private static int compareKeys(String str1, String str2)
	{
		int result = 0;
		try
		{
			result = str1.compareTo(str2);
		}catch(Exception e)
		{
			e.printStackTrace();
		}

		return result;
	}
}
