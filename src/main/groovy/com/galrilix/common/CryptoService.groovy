package com.galrilix.common

@grails.artefact.Artefact("Service")
class CryptoService {

	/**
	 * Encrypts a text with AES, using a key derived from the system key and a random number.
	 * Returns a JSON string holding the Base64 encoded data and the random number.
	 */
	private String encrypt(String plaintext) {
		
		String gkey = "<SYSTEM_KEY>"
		
		// generates a random rnd (max = 9999999)
		Long rnd = new java.security.SecureRandom().nextInt(9999999) + 1
		
		// data encryption...
		javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES")
		
		byte[] keyBytes = java.security.MessageDigest.getInstance("SHA-1").digest("$rnd$gkey".getBytes())[0..15]
		c.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(keyBytes, "AES"))
		
		def enc = c.doFinal(plaintext.getBytes()).encodeBase64() as String
		
		return ([ data:enc, rnd:rnd ] as grails.converters.JSON).toString()
	}
	
	/**
	 * Decrypts a JSON string made by encrypt; returns the input unchanged if it can't be decrypted.
	 */
	private String decrypt(String ciphertext) {
		try {
			def json = grails.converters.JSON.parse(ciphertext)
			
			javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES")
			
			String gkey = "<SYSTEM_KEY>"
			byte[] keyBytes = java.security.MessageDigest.getInstance("SHA-1").digest("${json.rnd}${gkey}".getBytes())[0..15]
			c.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(keyBytes, "AES"))
			return new String(c.doFinal(json["data"].decodeBase64()))
		}catch(Exception ex){
			return ciphertext
		}
	}
	
	
}
