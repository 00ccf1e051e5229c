/*
 * Declares a class with no fields, methods or supertype beyond Object.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

public class MarketingCollectionRecordsAdapter  {
}
