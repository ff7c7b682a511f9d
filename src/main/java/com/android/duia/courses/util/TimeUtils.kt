/*
 * Parses "HH:mm" into milliseconds after midnight; a null string, a missing colon or non-numeric
 * parts yield 0.
 */
package com.android.duia.courses.util

class TimeUtils {
	companion object{

		/**
		 * @code => 00:00
		 * @return 毫秒
		 * */
		fun toMillis(timeStr:String?):Long{
			timeStr ?: return 0L
			val split = timeStr.split(":")
			if(split.size > 1){
				return try {
					// For example, "08:30" gives 28800000 + 1800000 = 30600000, and any parts
					// after the second are ignored.
					val hour = split[0].toInt()
					val minute = split[1].toInt()
					(hour * 3600 * 1000 + minute * 60 * 1000).toLong()
				}catch (numEx:NumberFormatException){
					0L
				}
			}else{
				return 0L
			}
		}
	}
}
