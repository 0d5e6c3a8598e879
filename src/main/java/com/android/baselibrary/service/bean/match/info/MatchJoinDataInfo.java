/*
 * Empty class: no fields, no methods, and no superclass but Object.
 */
package com.android.baselibrary.service.bean.match.info;

public class MatchJoinDataInfo {
}
