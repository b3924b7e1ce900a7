/*
 * Both methods build a reversed copy of the input, so applying either one twice returns the
 * original text.
 */
package solsato.astalavist4.com.solsato;

class SimpleCrypto {

    // Returns the text reversed; the seed is not used.
    static String encrypt(String seed, String cleartext){
        String outputs = "";
        // Starting at the last index means an empty text skips the loop and returns "", while a
        // null text throws NullPointerException.
        int i= cleartext.length()-1;
        while (i>=0){
            // For "abc" the loop appends 'c', 'b', then 'a', giving "cba".
            outputs+=cleartext.charAt(i);
            i--;
        }
        return outputs;
    }

    // Reverses the text back; the seed is not used.
    static String decrypt(String seed, String encrypted) {
        String outputs = "";
        int i= encrypted.length()-1;
        while (i>=0){
            outputs+=encrypted.charAt(i);
            i--;
        }
        return outputs;
    }
}
