<!DOCTYPE html>
<html>
<head>
    <meta name="layout" content="main"/>
    <title>Error</title>
</head>
<body>
    <h1>Error</h1>
    <p>An error has occurred: ${request.'javax.servlet.error.message'?.encodeAsHTML()}</p>
    <p><g:link uri="/">Home</g:link></p>
</body>
</html>
