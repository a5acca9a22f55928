// The web-share page. The phone's server (WebServerAcb) answers:
//   getFilesLength  "<files the phone shares>,<cancelled positions, comma-terminated>"
//   getReceived     the files the phone shares (JSON)
//   download        one of them, by the "index" header
//   docImage/<i>    its thumbnail
//   sendFileListInfo, sendFromPC  files sent to the phone: first their list (JSON body), then each
//                   file (multipart field "file") with its "index" header, its place on the phone's
//                   list, which follows the shared files
//   cancelTransfer  stops the file at the "index" header
// No template fields in this file: the server fills them (a dollar sign, a name in braces) in
// every page it serves.

var shared = [];
var cancelled = [];
var sentCount = 0;
var docIcon = document.body.getAttribute('data-doc-icon');

function get(path, index) {
    var headers = {};
    if (index !== undefined) headers.index = String(index);
    return fetch(path, {headers: headers, cache: 'no-store'});
}

function sizeText(bytes) {
    var units = ['B', 'KB', 'MB', 'GB'];
    var i = 0;
    while (bytes >= 1024 && i < units.length - 1) {
        bytes /= 1024;
        i++;
    }
    return (i === 0 ? bytes : bytes.toFixed(1)) + ' ' + units[i];
}

function save(blob, name) {
    var a = document.createElement('a');
    a.href = URL.createObjectURL(blob);
    a.download = name;
    document.body.appendChild(a);
    a.click();
    document.body.removeChild(a);
    setTimeout(function () { URL.revokeObjectURL(a.href); }, 10000);
}

function row(list, name, size, image) {
    var li = document.createElement('li');
    var img = document.createElement('img');
    img.src = image;
    img.onerror = function () { img.onerror = null; img.src = docIcon; };
    var label = document.createElement('span');
    label.className = 'name';
    label.textContent = name + ' (' + sizeText(size) + ')';
    var status = document.createElement('span');
    status.className = 'status';
    li.appendChild(img);
    li.appendChild(label);
    li.appendChild(status);
    list.appendChild(li);
    return {li: li, status: status};
}

function download(i) {
    return get('download', i).then(function (response) {
        if (!response.ok) throw new Error(response.status);
        return response.blob();
    });
}

function showShared() {
    var list = document.getElementById('phoneFiles');
    list.innerHTML = '';
    shared.forEach(function (file, i) {
        var item = row(list, file.fileName, file.size, 'docImage/' + i);
        if (cancelled.indexOf(i) >= 0) {
            item.status.textContent = 'Cancelled';
            return;
        }
        var button = document.createElement('button');
        button.textContent = 'Download';
        button.onclick = function () {
            item.status.textContent = 'Downloading…';
            download(i).then(function (blob) {
                save(blob, file.fileName);
                item.status.textContent = 'Downloaded';
            }, function () {
                item.status.textContent = 'Failed';
            });
        };
        item.li.appendChild(button);
    });
    document.getElementById('noFiles').hidden = shared.length > 0;
    document.getElementById('downloadAll').hidden = shared.length < 2;
}

function poll() {
    get('getFilesLength').then(function (response) {
        return response.text();
    }).then(function (text) {
        var parts = text.split(',');
        var count = parseInt(parts[0], 10);
        var nowCancelled = parts.slice(1).filter(function (p) { return p !== ''; }).map(Number);
        var changed = nowCancelled.length !== cancelled.length;
        cancelled = nowCancelled;
        if (count !== shared.length) {
            return get('getReceived').then(function (response) {
                return response.json();
            }).then(function (files) {
                shared = files;
                showShared();
            });
        }
        if (changed) showShared();
    }).catch(function () {
    }).then(function () {
        setTimeout(poll, 1000);
    });
}

document.getElementById('downloadAll').onclick = function () {
    var zip = new JSZip();
    var parts = [];
    shared.forEach(function (file, i) {
        if (cancelled.indexOf(i) >= 0) return;
        parts.push(download(i).then(function (blob) { zip.file(file.fileName, blob); }));
    });
    Promise.all(parts).then(function () {
        return zip.generateAsync({type: 'blob'});
    }).then(function (blob) {
        save(blob, 'files.zip');
    });
};

function sendOne(files, first, k) {
    if (k >= files.length) return;
    var file = files[k];
    var index = first + k;
    var item = row(document.getElementById('sentFiles'), file.name, file.size, docIcon);
    var cancel = document.createElement('button');
    cancel.className = 'cancel';
    cancel.textContent = 'Cancel';
    item.li.appendChild(cancel);

    var form = new FormData();
    form.append('file', file, file.name);
    var xhr = new XMLHttpRequest();
    xhr.open('POST', 'sendFromPC');
    xhr.setRequestHeader('index', String(index));
    xhr.upload.onprogress = function (e) {
        if (e.lengthComputable) item.status.textContent = Math.floor(100 * e.loaded / e.total) + ' %';
    };
    xhr.onloadend = function () {
        if (item.status.textContent !== 'Cancelled')
            item.status.textContent = xhr.status >= 200 && xhr.status < 300 ? 'Sent' : 'Failed';
        item.li.removeChild(cancel);
        sendOne(files, first, k + 1);
    };
    cancel.onclick = function () {
        item.status.textContent = 'Cancelled';
        get('cancelTransfer', index);
    };
    xhr.send(form);
}

document.getElementById('sendButton').onclick = function () {
    var input = document.getElementById('fileInput');
    var files = Array.prototype.slice.call(input.files);
    if (files.length === 0) return;
    input.value = '';
    get('getFilesLength').then(function (response) {
        return response.text();
    }).then(function (text) {
        var first = parseInt(text, 10) + sentCount;
        sentCount += files.length;
        var list = files.map(function (file, k) {
            return {
                id: first + k,
                friendlyName: file.name,
                fileName: file.name,
                mimeType: file.type || 'application/octet-stream',
                date: file.lastModified || Date.now(),
                size: file.size,
                uriString: ''
            };
        });
        return fetch('sendFileListInfo', {
            method: 'POST',
            headers: {'Content-Type': 'application/json; charset=utf-8'},
            body: JSON.stringify(list)
        }).then(function () {
            sendOne(files, first, 0);
        });
    });
};

poll();
