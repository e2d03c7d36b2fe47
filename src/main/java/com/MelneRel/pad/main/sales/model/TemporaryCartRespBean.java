/*
 * Holds the response for a list of temporarily stored carts: the list of entries plus four totals,
 * all kept as doubles, which this class only stores and never recomputes from the list. Each entry
 * is a TemPoraryItem carrying its own member, timing and amount fields, a nested BuyCartBean with
 * the cart contents, and a selection flag for the UI. TemPoraryItem.clone makes a deep copy by
 * writing the item through Java serialization and reading it back, so the copy's cart is a
 * separate object from the original's.
 */
package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class TemporaryCartRespBean extends BaseModel {

    /**
     * No default list is created, so getTemporaryCartItems returns null until a list is set.
     */
    private List<TemPoraryItem> temporaryCartItems;

    /**
     * 总金额
     */
    private double totalTemporaryCartMoney;

    /**
     * 总件数
     */
    private double totalTemporaryCartGoodsQuantity;

    /**
     * 总品数
     */
    private double totalTemporaryCartGoodsKinds;

    /**
     * 暂存单个数
     */
    private double temporaryCartItemCount;

    public List<TemPoraryItem> getTemporaryCartItems() {
        return temporaryCartItems;
    }

    public void setTemporaryCartItems(List<TemPoraryItem> temporaryCartItems) {
        this.temporaryCartItems = temporaryCartItems;
    }

    public double getTotalTemporaryCartMoney() {
        return totalTemporaryCartMoney;
    }

    public void setTotalTemporaryCartMoney(double totalTemporaryCartMoney) {
        this.totalTemporaryCartMoney = totalTemporaryCartMoney;
    }

    public double getTotalTemporaryCartGoodsQuantity() {
        return totalTemporaryCartGoodsQuantity;
    }

    public void setTotalTemporaryCartGoodsQuantity(double totalTemporaryCartGoodsQuantity) {
        this.totalTemporaryCartGoodsQuantity = totalTemporaryCartGoodsQuantity;
    }

    /**
     * The kinds total is a double here, while each item keeps its own kinds count as the int
     * saleKinds.
     */
    public double getTotalTemporaryCartGoodsKinds() {
        return totalTemporaryCartGoodsKinds;
    }

    public void setTotalTemporaryCartGoodsKinds(double totalTemporaryCartGoodsKinds) {
        this.totalTemporaryCartGoodsKinds = totalTemporaryCartGoodsKinds;
    }

    public double getTemporaryCartItemCount() {
        return temporaryCartItemCount;
    }

    public void setTemporaryCartItemCount(double temporaryCartItemCount) {
        this.temporaryCartItemCount = temporaryCartItemCount;
    }

    /**
     * Declared static, so an item can be created and serialized on its own without an enclosing
     * TemporaryCartRespBean instance.
     */
    public static class TemPoraryItem extends BaseModel{

        /**
         * id
         */
        private String id;
        /**
         * 会员id
         */
        private String memberId;
        /**
         * 会员名称
         */
        private String userName;
        /**
         * 暂存人
         */
        private String flowId;

        /**
         * 暂存名称
         */
        private String temporaryCartName;

        /**
         * 暂存时间
         */
        private String temporaryCartDate;

        /**
         * 相隔天数
         */
        private int temporaryCartBeforeDays;

        /**
         * 总品数
         */
        private int saleKinds;

        /**
         * 金额
         */
        private double saleMoney;

        /**
         * 数量
         */
        private double quantity;

        /**
         * Written out together with the item in clone, so everything reachable from the cart must
         * be serializable, or clone fails and returns null.
         */
        private BuyCartBean cart;

        /**
         * 是否选中
         */
        private boolean isSelected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getFlowId() {
            return flowId;
        }

        public void setFlowId(String flowId) {
            this.flowId = flowId;
        }

        public String getTemporaryCartName() {
            return temporaryCartName;
        }

        public void setTemporaryCartName(String temporaryCartName) {
            this.temporaryCartName = temporaryCartName;
        }

        public String getTemporaryCartDate() {
            return temporaryCartDate;
        }

        public void setTemporaryCartDate(String temporaryCartDate) {
            this.temporaryCartDate = temporaryCartDate;
        }

        public int getTemporaryCartBeforeDays() {
            return temporaryCartBeforeDays;
        }

        public void setTemporaryCartBeforeDays(int temporaryCartBeforeDays) {
            this.temporaryCartBeforeDays = temporaryCartBeforeDays;
        }

        public int getSaleKinds() {
            return saleKinds;
        }

        public void setSaleKinds(int saleKinds) {
            this.saleKinds = saleKinds;
        }

        public double getSaleMoney() {
            return saleMoney;
        }

        public void setSaleMoney(double saleMoney) {
            this.saleMoney = saleMoney;
        }

        public double getQuantity() {
            return quantity;
        }

        public void setQuantity(double quantity) {
            this.quantity = quantity;
        }

        public BuyCartBean getCart() {
            return cart;
        }

        public void setCart(BuyCartBean cart) {
            this.cart = cart;
        }

        /**
         * Accessors follow the boolean bean pattern, so the property is exposed as selected rather
         * than isSelected.
         */
        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        /**
         * Overrides Object.clone without calling super.clone; the result comes entirely from the
         * serialization round trip below.
         */
        @Override
        public TemPoraryItem clone() {
            TemPoraryItem object = null;
            try {
                //Write the object  out to a byte array
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(bos);
                oos.writeObject(this);
                //Retrive an input stream from the byte array and read
                //a copy of the object back in.
                ByteArrayInputStream bis = new ByteArrayInputStream(
                        bos.toByteArray());
                ObjectInputStream ois = new ObjectInputStream(bis);
                // readObject builds a new object graph, so nested objects such as cart are new
                // instances rather than shared references.
                object = (TemPoraryItem) ois.readObject();
            } catch (IOException e) {
                // On IOException, including NotSerializableException, or on ClassNotFoundException
                // the trace is printed and object stays null, so callers must check the returned
                // value for null.
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            return object;
        }
    }
}
