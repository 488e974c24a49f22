/*
 * Looks up administrative areas (AreaModel rows) in the bundled area database through an ORMLite
 * Dao that is fetched from InternalDBController on every call. The query methods filter by type,
 * name, id or parent id. On SQL or database errors they print the stack trace and return an empty
 * list or null instead of throwing. The address helpers walk the pid chain from an id up to the
 * row whose pid is "0", reverse it so it runs top-down, and join the names with spaces.
 * fetchCombined234Address instead picks ancestors directly from 4-, 6- and 8-character id
 * prefixes.
 */
package com.lannoren.android.repository.inner;

import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.Trace;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 行政区域信息查询实现
 */
public class CityServiceImpl implements CityService {

	/**
	 * On first use getDB copies and opens the database file, so any query here may raise the two
	 * database exceptions as well as SQLException.
	 */
	private static Dao<AreaModel, String> getDao() throws DBOpenException, DBNotExsitException,
			SQLException {
		return InternalDBController.getDB().getDao(AreaModel.class);
	}

	/**
	 * 获取所有省份信息
	 */
	public static List<AreaModel> queryAllProvinces() {
		List<AreaModel> areaList;
		try {
			// Returns the rows whose type column equals 1. Every failure path gives an empty list,
			// never null.
			areaList = getDao().queryBuilder().where().eq("type", 1).query();
		} catch (SQLException e) {
			e.printStackTrace();
			areaList = new ArrayList<AreaModel>();
		} catch (DBOpenException e) {
			e.printStackTrace();
			areaList = new ArrayList<AreaModel>();
		} catch (DBNotExsitException e) {
			e.printStackTrace();
			areaList = new ArrayList<AreaModel>();
		}
		return areaList;
	}

	/**
	 * 获取所有城市信息
	 */
	public static List<AreaModel> queryAllCities() {
		List<AreaModel> areaList;
		try {
			// Same as queryAllProvinces, but filters on type 2.
			areaList = getDao().queryBuilder().where().eq("type", 2).query();
		} catch (SQLException e) {
			e.printStackTrace();
			areaList = new ArrayList<AreaModel>();
		} catch (DBOpenException e) {
			e.printStackTrace();
			areaList = new ArrayList<AreaModel>();
		} catch (DBNotExsitException e) {
			e.printStackTrace();
			areaList = new ArrayList<AreaModel>();
		}
		return areaList;
	}

	/**
	 * 查询type为1的所有地区
	 */
	public static List<AreaModel> queryAllCityByProvinceId() {
		try {
			// Takes no id and runs the same type = 1 filter as queryAllProvinces, returning an
			// empty list on failure.
			return getDao().queryBuilder().where().eq("type", 1).query();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (DBOpenException e) {
			e.printStackTrace();
		} catch (DBNotExsitException e) {
			e.printStackTrace();
		}
		return new ArrayList<AreaModel>();
	}

	/**
	 * 查询type为1的所有地区
	 */
	public static List<AreaModel> queryAllDistrictByCityId() {
		try {
			return getDao().queryBuilder().where().eq("type", 1).query();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (DBOpenException e) {
			e.printStackTrace();
		} catch (DBNotExsitException e) {
			e.printStackTrace();
		}
		return new ArrayList<AreaModel>();
	}

	/**
	 * 根据地区名称查询地区信息
	 */
	public static AreaModel queryByName(String areaName) {
		try {
			// When several rows share the name, the first one returned is used. No match or an
			// error gives null.
			List<AreaModel> areaModel = getDao().queryBuilder().where().eq("name", areaName).query();
			if (areaModel.size() > 0)
				return areaModel.get(0);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (DBOpenException e) {
			e.printStackTrace();
		} catch (DBNotExsitException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据名称查询ID
	 */
	public static String queryIdByName(String areaName) {
		// Returns null when no row has the name, otherwise the id of the first match.
		return queryByName(areaName) == null ? null : queryByName(areaName).getId();
	}

	/**
	 * 根据ID查询地区
	 */
	public static AreaModel queryForId(String pid) {
		try {
			// queryForFirst yields null when no row has this id, and errors also give null.
			return getDao().queryBuilder().where().idEq(pid).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (DBOpenException e) {
			e.printStackTrace();
		} catch (DBNotExsitException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据父级ID查询所有子级地区
	 */
	public static List<AreaModel> queryByPid(String pid) {
		try {
			// Returns the direct children only, meaning rows whose pid equals the given id. Errors
			// give an empty list.
			return getDao().queryBuilder().where().eq("pid", pid).query();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (DBOpenException e) {
			e.printStackTrace();
		} catch (DBNotExsitException e) {
			e.printStackTrace();
		}
		return new ArrayList<AreaModel>();
	}

	/**
	 * 根据区域ID获取完整的地址
	 */
	public static String fetchCombinedFullAddress(String areaID) {
		if (TextUtil.isValidate(areaID)) {
			// All spaces are stripped after joining, so the names A, B, C become "ABC". Spaces
			// inside a name are lost too.
			return parserCombinedAddressName(queryFullAddressWithId(areaID)).replaceAll(" ", "");
		}

		return "";
	}

	/**
	 * 根据区域ID获取区级地址(只取ID前6位)
	 */
	public static String fetchCombinedDisctrictAddress(String areaID) {
		if (TextUtil.isValidate(areaID)) {
			// Ids longer than six characters are cut to the first six before the chain walk. For
			// example, "1234567890" resolves "123456". Names stay space-separated.
			return areaID.length() > 6 ? parserCombinedAddressName(queryFullAddressWithId(areaID
					.substring(0, 6))) : parserCombinedAddressName(queryFullAddressWithId(areaID));
		}

		return "";
	}

	/**
	 * 根据区域ID获取区级以下的地址
	 */
	public static String fetchCombinedVillageAddress(String areaID) {

		if (TextUtil.isValidate(areaID)) {
			// Ids of six characters or fewer have nothing below district level, so they return an
			// empty string.
			if (areaID.length() <= 6)
				return "";
			List<AreaModel> full = queryFullAddressWithId(areaID);

			List<AreaModel> part = new ArrayList<AreaModel>();
			// A four-level chain keeps only its fourth name and a five-level chain its fourth and
			// fifth. Any other length joins the whole chain.
			if (full.size() == 4) {
				part.add(full.get(3));
				return parserCombinedAddressName(part);
			} else if (full.size() == 5) {
				part.add(full.get(3));
				part.add(full.get(4));
				return parserCombinedAddressName(part);
			} else
				return parserCombinedAddressName(full);
		}

		return "";
	}

	/**
	 * 根据区域ID沿父级向上查询，返回从顶级到该区域的地址模型集合
	 */
	private static List<AreaModel> queryFullAddressWithId(String areaID) {
		List<AreaModel> areas = null;
		if (TextUtil.isValidate(areaID)) {
			try {
				String tempQueryID = areaID;
				areas = new ArrayList<AreaModel>();
				// An unknown starting id is logged and gives an empty list.
				AreaModel model = getDao().queryForId(tempQueryID);
				if (model == null) {
					Trace.e("Invalid area id: " + areaID);
					return new ArrayList<AreaModel>();
				}
				areas.add(model);
				// Each step costs one query and follows pid until the current row's pid is "0".
				// That row is the top level and is already in the list.
				while (true) {
					String tempPid = model.getPid();
					if ("0".equals(tempPid)) {
						break;
					}
					model = getDao().queryForId(tempPid);
					areas.add(model);
				}
				// The list was collected child-first, for example district, city, province.
				// Reversing it gives province, city, district.
				Collections.reverse(areas);
				return areas;
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (DBOpenException e) {
				e.printStackTrace();
			} catch (DBNotExsitException e) {
				e.printStackTrace();
			}
		}
		// Reached for an invalid id or after a caught error, so callers always get a list.
		return areas = new ArrayList<AreaModel>();
	}

	/**
	 * 合并区域名称
	 */
	private static String parserCombinedAddressName(List<AreaModel> areas) {
		StringBuilder sb = new StringBuilder();
		for (AreaModel area : areas) {
			sb.append(area.getName()).append(" ");
		}
		// trim drops the trailing space added after the last name. An empty list gives "".
		return sb.toString().trim();
	}

	/**
	 * 获取市-县-镇
	 */
	public static String fetchCombined234Address(String areaID) {
		String sb = null;
		try {
			if (TextUtil.isValidate(areaID)) {
				// For an id like "1234567890", the names of "1234", "123456" and "12345678" are
				// joined. Ids of six or seven characters use two prefixes, and shorter ids use the
				// full chain. If a prefix has no row, the exception is caught and null is
				// returned. An invalid id also returns null.
				if (areaID.length() >= 8)
					sb = queryForId(areaID.substring(0, 4)).getName() + " "
							+ queryForId(areaID.substring(0, 6)).getName() + " "
							+ queryForId(areaID.substring(0, 8)).getName();
				else if (areaID.length() >= 6)
					sb = queryForId(areaID.substring(0, 4)).getName() + " "
							+ queryForId(areaID.substring(0, 6)).getName();
				else
					sb = parserCombinedAddressName(queryFullAddressWithId(areaID));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb;
	}
}
