/*
 * Declares an empty type whose instances carry no fields or behaviour.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class ReceiptRecordBean {}
