/*
 * Looks up a job entry by its id in seven pairs of parallel string arrays read from resources. The
 * id arrays are tried in order, first to seventh, and the first one that contains the id decides
 * the answer. jobById then returns the entry at the same index in that array's partner. An id
 * found in none of them yields an empty string.
 */
package com.android.baselibrary.manager.user;

import android.content.res.Resources;

import com.android.baselibrary.R;
import com.android.baselibrary.BaseApplication;

import java.util.Arrays;
import java.util.List;

public class JobTranfrom {
    /**
     * Example: if "12" is absent from mine_profession_job_id_1 and sits at index 3 of
     * mine_profession_job_id_2, the result is mine_profession_id_2[3]. A null jobId is looked up
     * as the text "null". Each step reads its array from resources again, and later arrays are
     * only read when the earlier ones miss.
     */
    public static String tranfromById(String jobId) {
        Resources resources = BaseApplication.getInstance().getResources();
        List<String> listByAssets = Arrays.asList(resources.getStringArray(R.array.mine_profession_job_id_1));
        if (listByAssets.contains(String.valueOf(jobId))) {
            return jobById(listByAssets, resources.getStringArray(R.array.mine_profession_id_1), jobId);
        } else {
            listByAssets = Arrays.asList(resources.getStringArray(R.array.mine_profession_job_id_2));
            if (listByAssets.contains(String.valueOf(jobId))) {
                return jobById(listByAssets, resources.getStringArray(R.array.mine_profession_id_2), jobId);
            } else {
                listByAssets = Arrays.asList(resources.getStringArray(R.array.mine_profession_job_id_3));
                if (listByAssets.contains(String.valueOf(jobId))) {
                    return jobById(listByAssets, resources.getStringArray(R.array.mine_profession_id_3), jobId);
                } else {
                    listByAssets = Arrays.asList(resources.getStringArray(R.array.mine_profession_job_id_4));
                    if (listByAssets.contains(String.valueOf(jobId))) {
                        return jobById(listByAssets, resources.getStringArray(R.array.mine_profession_id_4), jobId);
                    } else {
                        listByAssets = Arrays.asList(resources.getStringArray(R.array.mine_profession_job_id_5));
                        if (listByAssets.contains(String.valueOf(jobId))) {
                            return jobById(listByAssets, resources.getStringArray(R.array.mine_profession_id_5), jobId);
                        } else {
                            listByAssets = Arrays.asList(resources.getStringArray(R.array.mine_profession_job_id_6));
                            if (listByAssets.contains(String.valueOf(jobId))) {
                                return jobById(listByAssets, resources.getStringArray(R.array.mine_profession_id_6), jobId);
                            } else {
                                listByAssets = Arrays.asList(resources.getStringArray(R.array.mine_profession_job_id_7));
                                if (listByAssets.contains(String.valueOf(jobId))) {
                                    return jobById(listByAssets, resources.getStringArray(R.array.mine_profession_id_7), jobId);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when none of the seven id arrays holds the id.
        return "";
    }

    /**
     * Precondition: the list contains jobId, as the caller has just checked. indexOf takes the
     * first match, and jobs must be longer than that index, or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String jobById(List<String> listByAssets, String[] jobs, String jobId) {
        int index = listByAssets.indexOf(String.valueOf(jobId));
        return jobs[index];
    }
}
