/*
 * Reads a bundled JSON asset through AssetReader and parses it with Jackson into an AreaListBean.
 * Both loaders write the same areaList field, so a failed parse returns whatever either method
 * last stored, or null before any success.
 */
package com.brirero.wxshop.utils.area;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.brirero.wxshop.bean.address.AreaListBean;

import java.io.IOException;

/**
 * 地址列表数据管理类
 * 
 */
public final class AreaDataLoader {
	// 收货地址数据列表
	private AreaListBean areaList;

	/**
	 * 加载城市列表
	 * 
	 * @return 城市列表，解析失败时为上一次加载的结果
	 */
	public AreaListBean loadCityList() {
		AssetReader assetReader = new AssetReader();
		String response = assetReader.readAsset("city.json");
		ObjectMapper objectMapper = new ObjectMapper();
		try {
			// The shared field changes only on success, so a failed city parse after a bank load
			// returns the bank list.
			areaList = objectMapper.readValue(response, AreaListBean.class);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return areaList;
	}

	/**
	 * 加载银行城市列表
	 * 
	 * @return 银行城市列表，解析失败时为上一次加载的结果
	 */
	public AreaListBean loadBankCityList() {
		AssetReader assetReader = new AssetReader();
		String response = assetReader.readAsset("bankcity.json");
		ObjectMapper objectMapper = new ObjectMapper();
		try {
			areaList = objectMapper.readValue(response, AreaListBean.class);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return areaList;
	}
}
