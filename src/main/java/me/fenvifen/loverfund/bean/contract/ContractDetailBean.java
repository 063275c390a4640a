/*
 * Holds one contract record: sort order, creator id, description, the amount each side agreed to,
 * a delete mark, and timestamps kept as strings.
 */
package me.fenvifen.loverfund.bean.contract;

public class ContractDetailBean {

    public int id;
    public int sort; // 创建时:0;长度:3
    public int creator; // 创建时:1,创建者的userId;长度:10;int
    public String contract_desc; // 合约描述;长度 50
    public double creator_agree_amount;// 创建者确认同意的金额;长度12
    public double receiver_agree_amount; // 被接收者确认同意的金额;长度12
    public int delete_mark; // 删除状态(0:已删除;1:未删除);长度:2
    public String gmt_created;
    public String gmt_modified;
}
