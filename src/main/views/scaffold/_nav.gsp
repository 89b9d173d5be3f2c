<div class="nav" role="navigation">
    <ul>
        <li><a class="home" href="${createLink(uri: '/')}">Home</a></li>
        <li><g:link class="list" action="index">${className} List</g:link></li>
        <li><g:link class="create" action="create">New ${className}</g:link></li>
    </ul>
</div>
<g:if test="${flash.message}"><div class="message" role="status">${flash.message}</div></g:if>
