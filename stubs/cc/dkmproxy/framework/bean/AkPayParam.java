/* Stand-in for the game SDK framework's pay request bean (a host, not in any registry). */
package cc.dkmproxy.framework.bean;

public class AkPayParam {

    private String orderID;
    private float price;
    private String productName;
    private String productDesc;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    @Override
    public String toString() {
        return "AkPayParam{orderID=" + orderID + ", price=" + price + ", productName=" + productName
                + ", productDesc=" + productDesc + "}";
    }
}
