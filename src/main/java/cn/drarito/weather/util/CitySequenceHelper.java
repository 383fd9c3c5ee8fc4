/*
 * Builds alphabet index labels for a city list sorted by English name. getCursorName returns the
 * uppercase first letter where a new letter group starts. skipTOTargetPositionOfListView maps such
 * a letter back to the first matching row.
 */
package cn.drarito.weather.util;

import cn.drarito.weather.api.bata.CityInfo;

import java.util.List;

/**
 * render citylist sequencely by city.getName_en,and then return cursorname
 *
 */
public class CitySequenceHelper {

	private CitySequenceHelper() {
	}

	/**
	 * 获取游标指示的名称
	 * 
	 * @param position
	 * @param list
	 * @return
	 */
	public static String getCursorName(int position, List list) {
		// Returns null for a null or empty name, for a non-letter first character after position
		// 0, and for any row whose uppercase letter matches the previous row's. The previous row's
		// name must be non-empty.
		String targetStr=null;
		int size = list.size();
		CityInfo cityInfos = (CityInfo) list.get(position);
		if (cityInfos.getName_en() != null && cityInfos.getName_en().length() > 0) {
			String firstLetter=cityInfos.getName_en().substring(0,1);
			char firstWord =firstLetter.charAt(0);
			  if(position == 0){
				  // Subtracting 32 turns a–z into A–Z. At position 0, any character above 96 is
				  // shifted.
				  if(firstWord > 96){
					  firstWord=(char) (firstWord - 32);
					}
				  targetStr=new StringBuilder().append((char)firstWord).toString();
			  }else if (( firstWord >= 65 && (firstWord <= 90 || firstWord >= 97) && firstWord <= 122)) {
					if (size - 1 > position) {
						String secondWord = ((CityInfo) list.get(position - 1)).getName_en().substring(0,1);
						char secondword = secondWord.charAt(0);
						if (firstWord > 96) {
							firstWord = (char) (firstWord-32);
							  targetStr=new StringBuilder().append((char)firstWord).toString();
						} else {
							targetStr=firstLetter;
						}
						if (secondword > 96) {
							secondword =(char) (secondword-32);
							secondWord=new StringBuilder().append((char)secondword).toString();
						}
						 // 与上一项首字母不同时才显示
						 if (!targetStr.equals(secondWord)) {
							return targetStr;
						 }
					} else {
						targetStr=firstLetter;
					}
					
					// The last row always gets its letter, even when it repeats the previous
					// row's. For "beijing", "Baoding", "changsha", "dalian", rows 1, 2 and 3 give
					// null, "C" and "D".
					if (size - 1 == position) {
						if (firstWord > 96) {
							firstWord=(char) (firstWord - 32);
							targetStr=new StringBuilder().append((char)firstWord).toString();
						}
					} else {
						targetStr=null;
					}
			 }
		 }
		return targetStr;
	}
	
	/**
	 * 根据排序好的容器及目标游标名，判断listview对应的真实位置
	 */
	public static int skipTOTargetPositionOfListView(String targetName, List list) {
		if (list != null) {
			int size = list.size();

			for (int localOrder = 0; localOrder < size; localOrder++) {
				String name_en = ((CityInfo)list.get(localOrder)).getName_en();
				String targetValue=null;
				if (name_en != null && name_en.length() > 0) {
					targetValue=name_en.substring(0,1);
					char firstWord = targetValue.charAt(0);
					if (firstWord > 96 && firstWord <123) {
						targetValue=(char) (firstWord - 32)+"";
					}
					// targetName must be a single uppercase letter as produced above. No match, or
					// a null list, gives 0.
					if (targetValue.equals(targetName)) {
						return localOrder;
					}
				}
			}
			return 0;
		}
		return 0;
	}
}
