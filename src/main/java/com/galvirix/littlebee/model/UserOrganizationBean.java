package com.galvirix.littlebee.model;

/**
 * 用户岗位（app/app/organization/job）；接口已声明，但没有地方读取它的字段
 */
public class UserOrganizationBean {
}
