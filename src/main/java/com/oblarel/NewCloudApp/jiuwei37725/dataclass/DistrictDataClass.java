/*
 * Maps the list of exam regions, each carrying only a city name.
 */
package com.oblarel.NewCloudApp.jiuwei37725.dataclass;

import java.util.List;

/**
 * 报考地区
 */
public class DistrictDataClass extends DataClass {

    public List<DistrictDataInfo> data;

    public static class DistrictDataInfo {
        public String city;
    }
}
