/*
 * Keeps a score table as a name-to-score map serialized to the private file scores.txt.
 * dataProcess reads the table through read, adds the current result, ranks it and, when asked,
 * stores the ten best back through writeData.
 */
package velnotix.playplus.hd;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 用于存储游戏的分数按规则进行排列
 */
public class SaveData {
	Context context; 

	public SaveData(Context context)
	{
		this.context = context;
	}

	/**
	 * Returns the zero-based rank of this result among all stored ones, highest first; for
	 * example, stored A=50 and B=30 plus C=40 sort as A, C, B and return 1. A name already present
	 * has its score replaced.
	 */
	public int dataProcess(String name, int mark, boolean isnewkey) {
		int number = 10;
		int i;
		Map<String, Integer> map;
		// A TreeMap orders by name, so the saved table is sorted by score again on each call.
		Map<String, Integer> sortmap = new TreeMap<String, Integer>();
		map = read();
		map.put(name, mark); // 直接加入名字和本局游戏的分数

		List<Map.Entry<String, Integer>> infoId = new ArrayList<Map.Entry<String, Integer>>(
				map.entrySet());
		Collections.sort(infoId,
				new Comparator<Map.Entry<String, Integer>>() {
					public int compare(Map.Entry<String, Integer> o1, 
							Map.Entry<String, Integer> o2) {
						return (o2.getValue() - o1.getValue()); 
					}
				});
		for (i = 0; i < infoId.size(); i++) {
			if (infoId.get(i).getKey().equals(name) && infoId.get(i).getValue() == mark) {
				number = i; // 返回本局游戏的记录排行
			}
			if (isnewkey && i <= 9) {
				sortmap.put(infoId.get(i).getKey(), infoId.get(i).getValue()); 
			}
		}
		if (isnewkey) {
			writeData(sortmap);
		}
		return number;
	}

	// 写数据
	public void writeData(Map<String, Integer> data) {
		// The streams are closed even when writing fails.
		try (FileOutputStream outstream = context.openFileOutput("scores.txt", 0);
				ObjectOutputStream os = new ObjectOutputStream(outstream)) {
			os.writeObject(data); // 将Map数据保存到文件("scores.txt")中
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 读取数据
	public Map<String, Integer> read() {
		Map<String, Integer> map = new TreeMap<String, Integer>();
		try (FileInputStream inputstream = context.openFileInput("scores.txt");
				ObjectInputStream is = new ObjectInputStream(inputstream)) {
			// A missing or unreadable file leaves the empty map in place.
			map = (Map<String, Integer>) is.readObject();
		} catch (Exception e) {
		}
		return map;
	}
}
