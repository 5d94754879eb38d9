/*
 * Holds the society rules as two public static strings, one in English and one in Marathi, each a
 * title followed by seven numbered rules. They are plain mutable fields that any caller can read
 * or reassign.
 */
package garlenix.societymanagement;

/**
 * Society rules shown by Society_R, in English and in Marathi.
 */
public class Rules {

    /**
     * Two newlines after the title and after each rule leave a blank line between them when shown;
     * the last rule ends with one.
     */
    public static String EngRule = "Society Rules\n\n"
            + "1. Pay the monthly maintenance before the due date.\n\n"
            + "2. Keep the staircase, lobby and parking area clean and free of personal belongings.\n\n"
            + "3. Park vehicles only in your own allotted parking space.\n\n"
            + "4. Do not make loud noise between 10 pm and 6 am.\n\n"
            + "5. Inform the society admin before any repair or renovation work in your flat.\n\n"
            + "6. Give the details of tenants to the society admin before they move in.\n\n"
            + "7. Throw wet and dry waste separately, only in the bins kept for it.\n";

    /**
     * Same order and count as EngRule, so rule N in one matches rule N in the other; the rules are
     * numbered with Devanagari digits.
     */
    public static String Marathi = "सोसायटीचे नियम\n\n"
            + "१. मासिक देखभाल शुल्क ठरलेल्या तारखेपूर्वी भरावे.\n\n"
            + "२. जिना, लॉबी आणि पार्किंग स्वच्छ ठेवावे आणि तेथे वैयक्तिक सामान ठेवू नये.\n\n"
            + "३. वाहने फक्त आपल्याला दिलेल्या पार्किंगच्या जागेतच लावावीत.\n\n"
            + "४. रात्री १० ते सकाळी ६ या वेळेत मोठा आवाज करू नये.\n\n"
            + "५. सदनिकेत दुरुस्ती किंवा नूतनीकरणाचे काम करण्यापूर्वी सोसायटी प्रशासकाला कळवावे.\n\n"
            + "६. भाडेकरू राहायला येण्यापूर्वी त्यांची माहिती सोसायटी प्रशासकाला द्यावी.\n\n"
            + "७. ओला आणि सुका कचरा वेगळा करून ठेवलेल्या डब्यांतच टाकावा.\n";
}
