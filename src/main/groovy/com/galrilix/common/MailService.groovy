/*
 * Sends a plain-text email over SMTP, reading every mail setting from stored options through
 * commonDatabaseService on each call. sendMessage checks a global enable flag, builds a session
 * from system properties, connects with optional credentials and reports the outcome as a boolean.
 */
package com.galrilix.common

import grails.events.Events
import javax.mail.Message
import javax.mail.Session
import javax.mail.Transport
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeMessage

@grails.artefact.Artefact("Service")
class MailService implements Events {

  boolean transactional = false
  def commonDatabaseService

  /**
   * Returns true when mail is disabled or no recipient is given, as well as after a send; any
   * exception is logged and gives false.
   */
  boolean sendMessage(String to, String cc, String msgSubject, String msgText) {

    try {
      String mail_enabled = commonDatabaseService.getOption('mail.enabled')
      // Only the exact string 'true' enables sending; a null option makes equals throw, which the
      // catch turns into false.
      if (mail_enabled.equals('true')) {
        if (to) {
          log.info("Sending email to $to")

          String smtp_host = commonDatabaseService.getOption('smtp.host')
          String smtp_port = commonDatabaseService.getOption('smtp.port')
          String smtp_auth = commonDatabaseService.getOption('smtp.auth')
          String smtp_from = commonDatabaseService.getOption('smtp.from')

          // These empty credentials reach connect whenever smtp.auth is not exactly 'true'.
          String smtp_user = ''
          String smtp_password = ''
          if (smtp_auth.equals('true')) {
            smtp_user = commonDatabaseService.getOption('smtp.user')
            smtp_password = commonDatabaseService.getOption('smtp.password')
          }

          // getProperties returns the JVM-wide properties object, so these settings apply
          // process-wide, not just to this session.
          Properties props = System.getProperties()
          props.put("mail.smtp.starttls.enable", "true")
          props.setProperty("mail.smtp.ssl.checkserveridentity", "true")

          props.put('mail.smtp.auth', smtp_auth)
          props.put('mail.smtp.port', smtp_port)

          // Get a Session object
          Session session = Session.getDefaultInstance(props, null)

          // construct the message
          MimeMessage message = new MimeMessage(session)
          message.setFrom(new InternetAddress(smtp_from))
          message.addRecipients(Message.RecipientType.TO, InternetAddress.parse(to))
          message.setSubject(msgSubject)
          message.setText(msgText)

          Transport transport = session.getTransport("smtp")
          try {
            log.debug("Connecting to SMTP Host with user: ${smtp_user}")
            transport.connect(smtp_host, smtp_user, smtp_password)
            log.debug("Calling sendMessage")
            // The recipients here are only the TO addresses added above.
            transport.sendMessage(message, message.getAllRecipients())
          } finally {
            transport.close()
          }
        } else {
          log.debug("Noone to send email to. Skipping email notification")
        }
      }
      return true
    } catch (Exception ex) {
      log.error("Failed to send email: ${ex.message}")
    }
    return false
  }

}
