/*
 * Maps an account summary: top-up figures, balance, a status code, the level name and its percent,
 * and what the next level requires.
 */
package me.fenvifen.loverfund.bean.home;

public class LoverAccountBean {

    public LoverAccountInfoBean account_d_t_o;

    public class LoverAccountInfoBean {
        public double topup_amount; // 昨日充值金額
        public double topup_amount_ext; // 今日平均充值
        public double yesterday_topup_amount;
        public double yesterday_avg_topup_amount;

        public double amount;
        public int status; // 状态(0:初始化, 1:正常可使用, 2:状态锁住, 3:删除)
        public String lvl_name; //   用户等级的名字
        public double lvl_percent; //   当前等级的升级百分比
        /**
         * A whole count in cents stored as a long, while the other money fields here are doubles.
         */
        public long next_lvl_need_coin; //   下个等级账户资金, 单位分
        /**
         * Arrives as a String, unlike the double amounts, so it must be parsed before it is
         * compared.
         */
        public String least_amount; // 可提现的余额
    }
}
